package com.ralvevex.app3677.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.setupMessageBackground

/**
 * A text message of the current user. A long tap selects it and shows its edit and delete buttons
 * (a message not sent yet can only be deleted); another long tap unselects it. A message that
 * could not be sent shows a retry button instead of its time.
 */
abstract class BaseMyMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val messageTv: TextView = root.findViewById(R.id.message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val actionsView: View = root.findViewById(R.id.message_actions)
    private val editBtn: View = root.findViewById(R.id.editButton)
    private val removeBtn: View = root.findViewById(R.id.remove_message_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        messageTv.text = model.body
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        actionsView.setVisible(isSelected)
        editBtn.setVisible(model.status != MessageStatus.NOT_SENT)
        setListeners(model, isSelected)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage, isSelected: Boolean) {
        messageView.setOnLongClickListener {
            onMessageItemClicked.selectMessage(if (isSelected) ChatRoomAdapter.NO_SELECTED_POSITION else adapterPosition)
            true
        }
        editBtn.setOnClickListener {
            onMessageItemClicked.selectMessage(ChatRoomAdapter.NO_SELECTED_POSITION)
            onMessageItemClicked.editMessage(model, adapterPosition)
        }
        removeBtn.setOnClickListener {
            onMessageItemClicked.selectMessage(ChatRoomAdapter.NO_SELECTED_POSITION)
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
