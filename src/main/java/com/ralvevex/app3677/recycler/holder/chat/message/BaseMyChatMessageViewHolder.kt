/*
 * Common base for the current user's message rows. Subclasses call bindBubbleAndStatus from their
 * own bind. That call styles the bubble as an own message and has ChatMessageStatusHelper choose
 * between the time and the retry button, using the brand colour. It also sends retry taps to the
 * room callback.
 */
package com.ralvevex.app3677.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3677.util.setupMessageBackground

/**
 * A message of the current user: its bubble, and its time, or a retry button when it could not be
 * sent.
 */
abstract class BaseMyChatMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    protected fun bindBubbleAndStatus(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // true marks the bubble as the current user's; the holders for other people's messages
        // pass false.
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Set on every bind so that a recycled row retries the message it currently shows.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
