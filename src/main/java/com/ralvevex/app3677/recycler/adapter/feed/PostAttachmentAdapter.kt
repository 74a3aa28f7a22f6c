/*
 * Shows a fixed list of feed attachments in a RecyclerView, one PostAttachmentViewHolder per item.
 * Each holder is inflated from the layout the feed template names and receives the menu controller
 * plus both click listeners, so crop and delete taps go back to whoever built the adapter. Binding
 * only passes the attachment at the position.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.file.FeedAttachment
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(private val attachments: List<FeedAttachment>,
                            private val menuController: MenuController,
                            private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
                            private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener)
    : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }

    interface OnAttachmentCropClickedListener {
        /**
         * Crop hands over an AttachmentModel, while delete hands over the whole FeedAttachment.
         */
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.feedTemplate.newPostAttachmentLayoutRes,
                        parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    /**
     * The list is kept as given and never changed here, so the count only moves if the caller's
     * list changes.
     */
    override fun getItemCount(): Int {
        return attachments.size
    }
}
