/*
 * A discount's description and value, both kept as nullable text.
 */
package com.ralvevex.app3677.model.account

data class MyLoyaltyModel(
    val discountDescription: String? = null,
    val discountValue: String? = null
)
