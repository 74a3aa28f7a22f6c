/*
 * Binds a sent chat message holding one image. It shows a loader while uploading, fills the image
 * from a local file or by download, sets the date/status label, then wires a tap to full screen
 * and a retry button. Subclasses override bind and setListeners, calling super first, to add theme
 * styling and extra actions. Everything is set again on each bind because RecyclerView reuses
 * holders across messages.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3677.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * Each lookup is asserted non-null with !!, so constructing the holder throws if the layout
     * lacks any of these four ids.
     */
    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean
    ) {
        loadingView.setVisible(isUploading)

        // A local attachment model takes priority, and its file URI is shown directly. apply
        // returns the non-null model, so the run block runs only when attachmentModel is null. In
        // that case the first attachment's file name is downloaded, and with no attachment at all
        // the image view is left as it was.
        model.attachmentModel?.apply {
            messageIv.setImageURI(this.fileUri)
        } ?: run {
            model.getFirstAttachment()?.let {
                menuController.imageDownloader.downloadArtyGeekImage(
                    messageIv,
                    it.fileName,
                    R.drawable.image_placeholder
                )
            }
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // A tap requires a first attachment with a non-null file name. Otherwise the click does nothing.
        messageIv.setOnClickListener {
            model.getFirstAttachment()?.fileName?.let { fileName ->
                menuController.navigationController.goImageFullScreen(
                    messageIv,
                    fileName
                )
            }
        }

        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
