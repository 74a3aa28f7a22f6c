package com.ralvevex.app3677.model.file

import android.os.Parcelable
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * One attachment of the post being written: a file picked on the phone, or one the post already
 * has on the server (when it is edited).
 */
@Parcelize
class FeedAttachment(
        var localAttachment: AttachmentModel? = null,
        var serverAttachment: @RawValue ServerAttachment? = null
) : Parcelable {

    companion object {
        @JvmStatic
        fun newLocalAttachmentInstance(attachment: AttachmentModel) = FeedAttachment(localAttachment = attachment)

        @JvmStatic
        fun newServerAttachmentInstance(attachment: ServerAttachment) = FeedAttachment(serverAttachment = attachment)
    }
}
