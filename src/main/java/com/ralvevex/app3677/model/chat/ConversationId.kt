package com.ralvevex.app3677.model.chat

/**
 * The body of requests that name only a conversation.
 */
data class ConversationId(val conversationId: String?)
