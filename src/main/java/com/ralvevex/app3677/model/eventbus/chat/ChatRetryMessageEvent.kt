/*
 * Exposes its private ChatMessage through a read-only getter; as a plain class, equality is
 * identity.
 */
package com.ralvevex.app3677.model.eventbus.chat

import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    val retryMessage: ChatMessage
        get() = messageToRetry
}
