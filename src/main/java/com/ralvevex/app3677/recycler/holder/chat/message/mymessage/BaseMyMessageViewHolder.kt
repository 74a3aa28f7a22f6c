package com.ralvevex.app3677.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.holder.chat.message.BaseMyChatMessageViewHolder
import com.ralvevex.app3677.util.extension.android.setVisible

/**
 * A text message of the current user. A long tap selects it and shows its edit and delete buttons
 * (a message not sent yet can only be deleted); another long tap unselects it. A message that
 * could not be sent shows a retry button instead of its time.
 */
abstract class BaseMyMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyChatMessageViewHolder(root, menuController, onMessageItemClicked) {

    protected val messageTv: TextView = root.findViewById(R.id.message)
    private val actionsView: View = root.findViewById(R.id.message_actions)
    private val editBtn: View = root.findViewById(R.id.editButton)
    private val removeBtn: View = root.findViewById(R.id.remove_message_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isSelected: Boolean) {
        bindBubbleAndStatus(model, messageBackgroundType)
        messageTv.text = model.body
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
    }
}
