package com.ralvevex.app3677.model.addon

/**
 * Asks the server to email the chosen sections of a page to the address.
 */
data class PageEmailModel(
    val email: String,
    val sectionIds: List<Int>
)
