/*
 * One tab of a custom page, as listed in AppPageModel.tabs.
 */
package com.ralvevex.app3677.model.addon

data class TabsItem(
    val id: Int = 0,
    val name: String? = null
)
