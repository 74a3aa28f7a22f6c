package com.ralvevex.app3677.model.chat

/**
 * A SIMPLE message holds text and attachments; a LOCATION message holds a place.
 */
enum class MessageType {
    SIMPLE,
    LOCATION
}
