package com.ralvevex.app3677.model.account.userprofilemodel

import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another client's profile (GET Client/Profile/{id}); conversation is the chat I already have
 * with them, if any.
 */
data class UserProfile(
    val id: Int = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageName: String? = null,
    val backgroundImage: String? = null,
    val conversation: ChatConversationModel? = null
)

fun UserProfile.fullName(): String =
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
