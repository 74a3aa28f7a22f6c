package com.ralvevex.app3677.model.addon

/**
 * A custom page: its tabs (a ONE_PAGE page shows only the first) and whether its sections may be
 * sent by email.
 */
data class AppPageModel(
    val id: Int = 0,
    val viewType: PageType? = null,
    val tabs: List<TabsItem> = emptyList(),
    val shareByEmail: Boolean = false
)
