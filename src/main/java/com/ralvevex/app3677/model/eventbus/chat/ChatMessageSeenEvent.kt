/*
 * Wraps one ChatSeenModel; as a data class, equality follows the wrapped model.
 */
package com.ralvevex.app3677.model.eventbus.chat

import com.ralvevex.app3677.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
