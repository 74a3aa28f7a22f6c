/*
 * One phone number of the business, an empty string by default.
 */
package com.ralvevex.app3677.model.about.appdetailsmodel

data class PhoneNumber(
    val phoneNumber: String = ""
)
