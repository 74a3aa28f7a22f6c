/*
 * Binds a chat row for the user's own single video message. It switches a ViewFlipper between play
 * and loading states, loads the first attachment's thumbnail, and fills in the date and status. It
 * also wires the tap handlers. Because of @CallSuper, subclasses must call super.bind, and bind
 * itself calls setListeners last, so overridden setListeners run inside that call. Tapping the
 * image opens YouTube attachments through an ACTION_VIEW intent and all other videos in the
 * full-screen video screen.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {
    companion object {
        /**
         * Child indices inside loading_view_flipper: 0 is the play overlay and 1 is the upload
         * progress view.
         */
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }

    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)

    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)
    private val loadingVf = root.findViewById<ViewFlipper>(R.id.loading_view_flipper)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Set on every bind, because a recycled holder may still show the previous row's state.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD

        // The image is cleared when attachmentModel is set or there is no attachments list, so a
        // reused view never keeps an old thumbnail. Otherwise the first attachment's thumbnail is
        // loaded, with image_placeholder as the fallback.
        if (model.attachmentModel != null || model.attachments == null) {
            messageIv.setImageDrawable(null)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are rebuilt on each bind, so their lambdas capture the current model and not
        // one from an earlier row.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // Only the first attachment's type decides the branch. For YouTube, its fileName is
            // parsed as the URI that is handed to an external viewer.
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val watchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.getFirstAttachment()?.fileName))
                messageDateTv.context.startActivity(watchIntent)
            } else {
                // fileName is preferred over url when both are present; with neither the tap does nothing.
                menuController.navigationController.goVideoFullScreen(messageIv, model.getFirstAttachment()?.thumbnail,
                    model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url ?: return@setOnClickListener)
            }

        }
        // Retry is delegated to the adapter callback with the bound message.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
