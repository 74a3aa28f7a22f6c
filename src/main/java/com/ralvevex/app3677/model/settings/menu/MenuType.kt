/*
 * The design kinds of the side menu, as the menu configuration sends them.
 */
package com.ralvevex.app3677.model.settings.menu

enum class MenuType {
    ESSENTIAL,
    SUBSTANCE,
    VIOLET_DREAMS
}
