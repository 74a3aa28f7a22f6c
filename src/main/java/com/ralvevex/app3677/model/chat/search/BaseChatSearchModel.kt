package com.ralvevex.app3677.model.chat.search

/**
 * A hit of the chat search: a conversation (ChatSearchAdapter.CONVERSATION_VIEW_TYPE) or a user to
 * start one with (ChatSearchAdapter.USER_VIEW_TYPE).
 */
interface BaseChatSearchModel {
    val viewType: Int
}
