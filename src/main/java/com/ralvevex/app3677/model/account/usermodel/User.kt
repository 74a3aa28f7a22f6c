package com.ralvevex.app3677.model.account.usermodel

import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3677.model.account.userprofilemodel.fullName

/**
 * A client to start a new chat with.
 */
data class User(
    val id: Int,
    val fullName: String? = null,
    val imageName: String? = null
)

fun UserProfile.fromUserProfile(): User = User(id, fullName(), imageName)
