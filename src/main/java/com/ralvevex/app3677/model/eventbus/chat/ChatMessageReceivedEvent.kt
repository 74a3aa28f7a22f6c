/*
 * Wraps one ChatMessage and implements Event, so it can be handled as an Event.
 */
package com.ralvevex.app3677.model.eventbus.chat

import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
