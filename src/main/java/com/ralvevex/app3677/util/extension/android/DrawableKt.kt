/*
 * Tints drawables in two ways: it recolors a GradientDrawable's 2-pixel stroke, or it filters a
 * whole drawable with SRC_IN. Both mutate the drawable first so that other drawables sharing its
 * state stay unchanged, and the Of variants expose them to Java.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app3677.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

@Suppress("DEPRECATION")
fun Drawable.colorizeBackgroundDrawableStroke(color: Int) {
    // This throws ClassCastException for any drawable that is not a GradientDrawable.
    val gradientDrawable = this as GradientDrawable
    gradientDrawable.mutate() // keep the change from affecting drawables sharing the same state
    gradientDrawable.setStroke(2, color)
}

fun Drawable.colorizeDrawable(color: Int) {
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable, color: Int) = drawable.colorizeDrawable(color)

@JvmName("colorizeBackgroundDrawableStrokeOf")
fun colorizeBackgroundDrawableStroke(drawable: Drawable, color: Int) = drawable.colorizeBackgroundDrawableStroke(color)
