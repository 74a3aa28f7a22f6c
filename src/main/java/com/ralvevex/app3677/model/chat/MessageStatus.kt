package com.ralvevex.app3677.model.chat

/**
 * NOT_SENT marks a message that failed to reach the server and waits to be sent again.
 */
enum class MessageStatus {
    SENT,
    SEEN,
    NOT_SENT
}
