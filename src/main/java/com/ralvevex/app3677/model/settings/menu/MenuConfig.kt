package com.ralvevex.app3677.model.settings.menu

import android.graphics.Color
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient

/**
 * The side menu: its kind, its items and the brand colours ("#RRGGBB" strings). appColors holds
 * the two ends of the brand gradient; with fewer, the brand colour fills the gap.
 */
class MenuConfig(
        val menuType: MenuType,
        val navigationItems: List<NavigationItem>,
        val color: String,
        val appColors: List<String>,
        val isProfileAvailable: Boolean
) {

    fun parsedColor(): Int = Color.parseColor(color)

    fun gradient(): BrandGradient {
        val startColor = appColors.getOrNull(0)?.let { Color.parseColor(it) } ?: parsedColor()
        val endColor = appColors.getOrNull(1)?.let { Color.parseColor(it) } ?: startColor
        return BrandGradient(startColor, endColor)
    }
}
