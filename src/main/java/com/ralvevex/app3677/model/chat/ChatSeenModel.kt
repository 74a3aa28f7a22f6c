package com.ralvevex.app3677.model.chat

/**
 * The messages of the conversation up to messageId have been seen.
 */
data class ChatSeenModel(val conversationId: String? = null, val messageId: Int = 0)
