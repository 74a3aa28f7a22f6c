package com.ralvevex.app3677.model.settings

/**
 * One section of the side menu. The drawers index their icon arrays by MenuType's ordinal, so the
 * constants keep that order.
 */
data class NavigationItem(val type: MenuType, val name: String, val itemId: Int) {

    enum class MenuType {
        FEED,
        SHOP,
        MY_ACCOUNT,
        ABOUT,
        GALLERY,
        CHAT,
        MY_SETTINGS,
        BOOKING,
        EVENTS,
        TOURS,
        ADDONS
    }
}
