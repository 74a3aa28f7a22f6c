package com.ralvevex.app3677.model.account

/**
 * The header of my profile and the counters of its tabs (posts, purchases, appointments, wishes).
 */
data class AppProfile(
    val fullName: String? = null,
    val imageName: String? = null,
    val backgroundImage: String? = null,
    val address: AccountAddress? = null,
    val feedsCount: Int = 0,
    val purchasesCount: Int = 0,
    val appointmentsCount: Int = 0,
    val wishesCount: Int = 0
)
