/*
 * Binds one post attachment into a list cell, showing either a local file or a server attachment.
 * When both are set, the local one wins: it shows the file or a video thumbnail, offers cropping
 * only for non-video files and reflects upload progress and completion. A server attachment is
 * loaded through the image downloader, with cropping and progress hidden and the done overlay
 * shown. Crop and delete clicks go to the listeners passed in by the adapter.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.file.FeedAttachment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3677.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView: ImageView = root.findViewById(R.id.image)
    private val removeBtn = root.findViewById<FrameLayout>(R.id.button_remove)
    private val removeIcon = root.findViewById<ImageView>(R.id.icon_remove)
    private val videoMarkerView = root.findViewById<View>(R.id.video_marker_area)
    private val progressView = root.findViewById<View>(R.id.progress_bar_area)
    private val uploadDoneOverlay = root.findViewById<View>(R.id.upload_done_overlay)
    private val cropView = root.findViewById<View>(R.id.crop)

    private var attachment: FeedAttachment? = null

    init {
        // Styled once per holder in the constructor rather than in bind, because the button views
        // stay the same across rebinds.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment

        // If neither attachment is set, only the remove listener below is updated, and the other
        // views keep whatever the previous bind left.
        if (attachment.localAttachment != null) {
            bindLocalAttachment(attachment.localAttachment!!)
        } else if (attachment.serverAttachment != null) {
            bindServerAttachment(attachment.serverAttachment!!)
        }

        // Set again on every bind so that a recycled holder reports the attachment it now shows,
        // not an earlier one.
        removeBtn.setOnClickListener {
            onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment)
        }
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        cropView.visibility = View.GONE
        // Videos load their thumbnail and images their file name, with the placeholder shown while
        // loading. Server files count as uploaded, so progress is hidden and the done overlay is
        // shown.
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Cropping is offered only for non-video files.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO)
            View.GONE
        else
            View.VISIBLE

        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            val path = localAttachment.fileUri.path
            // The thumbnail is read from the file path of the URI, not from the URI itself.
            val thumbnail = getThumbnailFromVideo(path)
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE

            // Set only for images. For videos the crop view is GONE, so a listener left from an
            // earlier bind cannot be clicked.
            cropView.setOnClickListener {
                onCropListener.onAttachmentCropClicked(localAttachment)
            }
        }
        // Progress and the done overlay are decided separately, so both can be visible at the same
        // time.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }


}
