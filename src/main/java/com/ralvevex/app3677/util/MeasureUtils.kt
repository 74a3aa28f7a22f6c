/*
 * Converts dp to whole pixels using the screen density, truncating the result: 10 dp at density
 * 2.75 gives 27.
 */
package com.ralvevex.app3677.util

import android.content.res.Resources
import android.util.TypedValue

fun dp2px(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun dp2px(resources: Resources, dp: Int): Int = dp2px(resources, dp.toFloat())

@JvmName("resourcesDp2px")
fun Resources.dp2px(dp: Float): Int = dp2px(this, dp)
