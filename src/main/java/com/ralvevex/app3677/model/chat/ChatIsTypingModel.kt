package com.ralvevex.app3677.model.chat

/**
 * Someone is typing in the conversation.
 */
data class ChatIsTypingModel(val conversationId: String? = null)
