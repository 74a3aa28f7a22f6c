/*
 * Request body for a password change: the current and the new password.
 */
package com.ralvevex.app3677.model.network

data class ChangePasswordRequest(
    val currentPassword: String,
    val newPassword: String
)
