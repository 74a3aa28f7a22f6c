/*
 * Wraps one ChatIsTypingModel, with equality and hashCode delegating to that model.
 */
package com.ralvevex.app3677.model.eventbus.chat

import com.ralvevex.app3677.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
