/*
 * Builds a tab background as a StateListDrawable of two rounded rectangles with an 8 dp radius.
 * One is a gradient built from the brand colours in the given orientation, and the other is plain
 * white.
 */
package com.ralvevex.app3677.util.stylefactory

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.util.dp2px

private const val TAB_CORNER_RADIUS_DP = 8f

/**
 * The background of a Substance profile tab: the brand gradient while the tab is selected, white
 * otherwise.
 */
fun substanceTabViewBg(resources: Resources, gradient: BrandGradient, orientation: GradientDrawable.Orientation): Drawable {
    val radius = dp2px(resources, TAB_CORNER_RADIUS_DP).toFloat()
    val selected = GradientDrawable(orientation, gradient.colors()).apply { cornerRadius = radius }
    val normal = GradientDrawable().apply {
        cornerRadius = radius
        setColor(Color.WHITE)
    }
    return StateListDrawable().apply {
        // The selected entry must come before the empty state set, which matches any state and
        // would otherwise always win.
        addState(intArrayOf(android.R.attr.state_selected), selected)
        addState(intArrayOf(), normal)
    }
}
