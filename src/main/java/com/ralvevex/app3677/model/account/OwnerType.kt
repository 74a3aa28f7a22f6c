package com.ralvevex.app3677.model.account

/**
 * Who wrote a post or liked it: a client of the app or the business itself.
 */
enum class OwnerType {
    CLIENT,
    ADMIN
}
