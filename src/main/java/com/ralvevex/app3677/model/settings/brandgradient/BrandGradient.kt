/*
 * A two-colour brand gradient, with both colours as an array, start first.
 */
package com.ralvevex.app3677.model.settings.brandgradient

import androidx.annotation.ColorInt

class BrandGradient(@ColorInt val startColor: Int, @ColorInt val endColor: Int)

fun BrandGradient.colors(): IntArray = intArrayOf(startColor, endColor)
