/*
 * Carries a conversation id that may be null, so receivers must handle null.
 */
package com.ralvevex.app3677.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
