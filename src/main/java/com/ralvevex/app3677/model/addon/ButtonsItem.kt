package com.ralvevex.app3677.model.addon

/**
 * A link of a page section; url is absolute.
 */
data class ButtonsItem(
    val name: String? = null,
    val url: String? = null
)
