package com.ralvevex.app3677.model.chat

/**
 * Who a chat member is: a client of the app, or the business itself.
 */
enum class MemberType {
    CLIENT,
    ADMIN
}
