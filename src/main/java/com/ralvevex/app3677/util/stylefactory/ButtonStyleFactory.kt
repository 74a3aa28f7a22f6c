/*
 * Builds button backgrounds from GradientDrawables, with roundedShape as the shared 24 dp rounded
 * rectangle. The gradient version paints the brand gradient onto it or onto a shape resource, and
 * the stroked version stacks a white copy over the gradient one. The colour versions fill it with
 * one colour, or with a darker one while pressed. Each call makes its own drawables, so callers
 * can change them without touching other buttons.
 */
package com.ralvevex.app3677.util.stylefactory

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.util.dp2px

private const val BUTTON_CORNER_RADIUS_DP = 24f
private const val BUTTON_STROKE_WIDTH_DP = 1f
private const val PRESSED_COLOR_FACTOR = 0.8f

/**
 * A rounded button filled with the brand gradient. With a shape resource, that shape is filled
 * instead of the default rounded one.
 */
@JvmOverloads
fun substanceButtonBg(resources: Resources,
                      gradient: BrandGradient,
                      orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                      @DrawableRes shapeId: Int? = null): Drawable {
    // mutate() gives this drawable its own state, so setting orientation and colours does not
    // change other drawables loaded from the same resource. A resource that is not a
    // GradientDrawable falls back to the default rounded shape.
    val drawable = shapeId?.let { resources.getDrawable(it, null)?.mutate() as? GradientDrawable }
            ?: roundedShape(resources)
    drawable.orientation = orientation
    drawable.colors = gradient.colors()
    return drawable
}

/**
 * Without its own JVM name this extension would clash with the (Resources, BrandGradient,
 * Orientation) overload that JvmOverloads generates.
 */
@JvmName("resourcesSubstanceButtonBg")
fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT): Drawable =
        substanceButtonBg(this, gradient, orientation)

/**
 * A rounded white button whose border is the brand gradient.
 */
fun substanceButtonStrokeBg(resources: Resources, gradient: BrandGradient): Drawable {
    val border = substanceButtonBg(resources, gradient)
    val inside = roundedShape(resources).apply { setColor(Color.WHITE) }
    val strokeWidth = dp2px(resources, BUTTON_STROKE_WIDTH_DP)
    // Layer 1, the white shape, is inset by the stroke width on every side, so only a ring about 1
    // dp wide of the gradient layer underneath shows.
    return LayerDrawable(arrayOf(border, inside)).apply {
        setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
    }
}

@JvmName("resourcesSubstanceButtonStrokeBg")
fun Resources.substanceButtonStrokeBg(gradient: BrandGradient): Drawable = substanceButtonStrokeBg(this, gradient)

/**
 * A rounded button of one colour, darker while pressed.
 */
fun filledRoundedButtonBg(resources: Resources, @ColorInt color: Int): StateListDrawable {
    val pressed = roundedShape(resources).apply { setColor(darker(color)) }
    val normal = roundedShape(resources).apply { setColor(color) }
    return StateListDrawable().apply {
        // Pressed comes first: a StateListDrawable takes the first matching entry, and the empty
        // state set matches anything.
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(), normal)
    }
}

/**
 * Gives the button a rounded background of one colour with a border, and its text colour.
 */
fun TextView.colorizeButtonComponentsBg(@ColorInt backgroundColor: Int, @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    background = roundedShape(resources).apply {
        setColor(backgroundColor)
        setStroke(dp2px(resources, BUTTON_STROKE_WIDTH_DP), strokeColor)
    }
    setTextColor(textColor)
}

private fun roundedShape(resources: Resources) = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = dp2px(resources, BUTTON_CORNER_RADIUS_DP).toFloat()
}

@ColorInt
private fun darker(@ColorInt color: Int): Int = Color.argb(Color.alpha(color),
        (Color.red(color) * PRESSED_COLOR_FACTOR).toInt(),
        (Color.green(color) * PRESSED_COLOR_FACTOR).toInt(),
        (Color.blue(color) * PRESSED_COLOR_FACTOR).toInt())
