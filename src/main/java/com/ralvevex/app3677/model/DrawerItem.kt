package com.ralvevex.app3677.model

import androidx.annotation.DrawableRes
import com.ralvevex.app3677.model.settings.NavigationItem

/**
 * One row of the side menu; type is null for rows that are no section (back to the admin app).
 */
class DrawerItem(
        @DrawableRes val iconId: Int?,
        val title: String,
        val type: NavigationItem.MenuType?,
        val id: Int,
        var counter: Int,
        val onClickedListener: Runnable
)
