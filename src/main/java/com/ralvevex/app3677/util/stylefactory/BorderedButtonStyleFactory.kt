/*
 * Builds a two-state outlined-button background from two GradientDrawables. Both share one stroke
 * width and corner radius, converted from dp through the given Resources' display metrics, and
 * differ only in fill: transparent normally, the stroke colour while pressed.
 */
package com.ralvevex.app3677.util.stylefactory

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue

private const val BORDER_WIDTH_DP = 1f
private const val CORNER_RADIUS_DP = 4f

/**
 * The Blueberry outlined button: a rounded frame in the given colour, filled with it while pressed.
 */
fun blueberryBorderedButtonBg(resources: Resources, color: Int): Drawable {
    // The dp value is truncated to whole pixels, so at a density of 1.5 the 1 dp border is 1 px.
    val borderWidth = dp(resources, BORDER_WIDTH_DP).toInt()
    val cornerRadius = dp(resources, CORNER_RADIUS_DP)
    val normal = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        setStroke(borderWidth, color)
        this.cornerRadius = cornerRadius
    }
    val pressed = GradientDrawable().apply {
        setColor(color)
        setStroke(borderWidth, color)
        this.cornerRadius = cornerRadius
    }
    return StateListDrawable().apply {
        // Pressed goes first because a StateListDrawable shows the first entry whose states match,
        // and the empty set after it matches every state.
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(), normal)
    }
}

/**
 * On the JVM this extension compiles to the same (Resources, int) signature as the plain function,
 * so it needs its own name.
 */
@JvmName("blueberryBorderedButtonBgOf")
fun Resources.blueberryBorderedButtonBg(color: Int): Drawable = blueberryBorderedButtonBg(this, color)

/**
 * The text colour that goes with blueberryBorderedButtonBg: the frame's colour, and white on the
 * pressed fill.
 */
fun Int.borderedButtonTextColor(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(Color.WHITE, this))

private fun dp(resources: Resources, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
