package com.ralvevex.app3677.util

import android.content.res.Resources
import android.util.TypedValue
import java.util.Random

private val random = Random()

/**
 * A random size between minDp and maxDp (both included), in pixels of this screen.
 */
fun randomPxSize(resources: Resources, minDp: Int, maxDp: Int): Int {
    val dp = minDp + random.nextInt(maxDp - minDp + 1)
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}
