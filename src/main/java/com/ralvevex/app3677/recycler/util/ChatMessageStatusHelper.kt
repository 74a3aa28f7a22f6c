/*
 * Sets up a chat message's status views. An unsent message shows only the retry button. Any other
 * status hides that button and shows the creation time, with a status icon to the left of the time
 * text.
 */
package com.ralvevex.app3677.recycler.util

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * SENT sets the sent icon by resource id, and SEEN first passes the seen icon through
     * colorizeDrawable with brandColor. Any other status, including null, clears the drawables so
     * that a recycled view keeps no old icon.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val messageSeenDrawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen).apply { colorizeDrawable(this, brandColor) }
                messageDate.setCompoundDrawablesWithIntrinsicBounds(messageSeenDrawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
