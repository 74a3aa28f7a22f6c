package com.ralvevex.app3677.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * A file picked on the phone for a post or a chat message. uploadedFile is set once the server has
 * stored it.
 */
@Parcelize
class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var isUploading: Boolean = false,
        var uploadedFile: @RawValue UploadedFileModel? = null
) : Parcelable {

    val isUploadedFileExists: Boolean
        get() = uploadedFile != null

    override fun toString(): String = "AttachmentModel(fileUri=$fileUri, type=$type, isUploading=$isUploading)"
}

fun AttachmentModel.isUploadedFileExists(): Boolean = isUploadedFileExists
