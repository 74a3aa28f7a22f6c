package com.ralvevex.app3677.util.stylefactory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.ralvevex.app3677.util.dp2px

private const val CHECKBOX_SIZE_DP = 20f
private const val CHECKBOX_STROKE_WIDTH_DP = 2f

/**
 * A round check box: a filled circle of the colour when checked, its outline when not.
 */
fun roundCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    checkbox(context, color, GradientDrawable.OVAL)

@JvmName("contextRoundCheckbox")
fun Context.roundCheckbox(@ColorInt color: Int): StateListDrawable = roundCheckbox(this, color)

/**
 * A square check box: a filled square of the colour when checked, its outline when not.
 */
fun rectangleCheckbox(context: Context, @ColorInt color: Int): StateListDrawable =
    checkbox(context, color, GradientDrawable.RECTANGLE)

private fun checkbox(context: Context, @ColorInt color: Int, drawableShape: Int): StateListDrawable {
    val resources = context.resources
    val size = dp2px(resources, CHECKBOX_SIZE_DP)
    val strokeWidth = dp2px(resources, CHECKBOX_STROKE_WIDTH_DP)
    val checked = GradientDrawable().apply {
        shape = drawableShape
        setSize(size, size)
        setColor(color)
    }
    val unchecked = GradientDrawable().apply {
        shape = drawableShape
        setSize(size, size)
        setColor(Color.TRANSPARENT)
        setStroke(strokeWidth, color)
    }
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_checked), checked)
        addState(intArrayOf(), unchecked)
    }
}
