package com.ralvevex.app3677.model.chat.search.newuserconversation

import com.ralvevex.app3677.model.chat.search.BaseChatSearchModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter

/**
 * A client found by the chat search, with whom the current user has no conversation yet.
 */
data class NewUserConversationModel(
        val id: Int = 0,
        val fullName: String? = null,
        val imageName: String? = null
) : BaseChatSearchModel {

    override val viewType: Int
        get() = ChatSearchAdapter.USER_VIEW_TYPE
}
