/*
 * Request body for a forgotten password: the account's email and the app id.
 */
package com.ralvevex.app3677.model.network

data class ForgetPasswordRequest(
    val email: String,
    val appId: Int
)
