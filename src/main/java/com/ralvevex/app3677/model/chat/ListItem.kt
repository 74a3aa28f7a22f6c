package com.ralvevex.app3677.model.chat

/**
 * A row of the chat room: a date header (type 0) or a message (type 1).
 */
interface ListItem {
    val type: Int
}
