package com.ralvevex.app3677.model.chat

import java.util.Date

/**
 * The header above the messages of one day.
 */
data class DateItem(val date: Date) : ListItem {
    override val type: Int
        get() = 0
}
