package com.ralvevex.app3677.model.network

/**
 * A sign-in provider offered on the login screens; iconPath is an absolute address.
 */
data class LoginTypeModel(
    val provider: String = "",
    val iconPath: String = "",
    val isActive: Boolean = false
)
