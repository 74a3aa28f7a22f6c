/*
 * Draws a drawable into a bitmap for use as a Google Maps marker icon.
 */
package com.ralvevex.app3677.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * A map marker icon drawn from a vector (or any) drawable at its own size.
 */
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, drawableId)!!
    // Drawables without an intrinsic size report -1, which createBitmap rejects, so each side is
    // held to at least 1 pixel: -1 by 24 gives a 1×24 bitmap.
    val width = maxOf(drawable.intrinsicWidth, 1)
    val height = maxOf(drawable.intrinsicHeight, 1)
    drawable.setBounds(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * It needs its own name because it compiles to the same (Context, int) JVM signature as the
 * function above.
 */
@JvmName("contextBitmapDescriptorFromVector")
fun Context.bitmapDescriptorFromVector(@DrawableRes drawableId: Int): BitmapDescriptor = bitmapDescriptorFromVector(this, drawableId)
