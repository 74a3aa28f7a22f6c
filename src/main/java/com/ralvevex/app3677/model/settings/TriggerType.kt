/*
 * The sections whose opening can show a popup, plus ANY.
 */
package com.ralvevex.app3677.model.settings

enum class TriggerType {
    ANY,
    FEED,
    SHOP,
    BOOKING,
    EVENTS,
    ABOUT_US,
    PROFILE
}
