package com.ralvevex.app3677.model.about

/**
 * A link to the business on a social network, shown as its icon (both absolute URLs).
 */
data class SocialLink(
    val iconPath: String = "",
    val url: String = ""
)
