package com.ralvevex.app3677.model.account.mynotoficationmodel

/**
 * Something another user did that concerns me; actionTime is in epoch milliseconds.
 */
data class MyNotificationModel(
    val userAvatarName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val action: String? = null,
    val actionTime: Long = 0
)

fun MyNotificationModel.fullName(): String =
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
