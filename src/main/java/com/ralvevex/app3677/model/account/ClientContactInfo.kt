package com.ralvevex.app3677.model.account

/**
 * The contact details a client gives before a purchase (PUT Client/ContactInfo).
 */
data class ClientContactInfo(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null
)
