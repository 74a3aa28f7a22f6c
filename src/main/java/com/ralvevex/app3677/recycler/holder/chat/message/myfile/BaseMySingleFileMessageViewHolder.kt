/*
 * Abstract base for holders that show the user's own single-file messages. bind styles the
 * container, shows the first attachment's display name and hands the date, status and retry button
 * to ChatMessageStatusHelper. It then calls setListeners. Both methods are @CallSuper, so
 * subclasses extend them by calling super first, and their extra listeners are installed in the
 * same pass.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.myfile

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
import com.ralvevex.app3677.util.downloadUrl
import com.ralvevex.app3677.util.fileUrl
import com.ralvevex.app3677.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        // With no attachment this assigns null, which leaves the name view empty.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn,
                menuController.brandColor)

        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val attachment = model.getFirstAttachment()
            // A tap does nothing when there is no attachment or it has no fileName. Otherwise the
            // URL built from fileName is passed to downloadUrl along with the display name.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            downloadUrl(menuController, attachment?.displayName, fileUrl(fileName))
        }
        // Retry forwards the bound model to the adapter callback. Resending is handled elsewhere.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

}
