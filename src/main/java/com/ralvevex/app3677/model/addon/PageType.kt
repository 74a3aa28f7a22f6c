/*
 * Layout of a custom page: tabbed, or ONE_PAGE showing only its first tab.
 */
package com.ralvevex.app3677.model.addon

enum class PageType {
    TABS,
    ONE_PAGE
}
