/*
 * Holds the bend coefficients and the ramp that fades WaveBackgroundView's bend.
 */
@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app3677.view.animation

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, 0.19f, 0.33f)
internal val LEFT_BENT_COEFFICIENTS = arrayOf(0.33f, 0.19f, 0f, 0f)
const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * Returns 0 below threshold and then rises linearly. With the default of 0.9, an offset of 0.95
 * gives 0.5 and 1 gives 1.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD): Float {
    return when {
        offset < threshold -> 0f
        else -> (offset - threshold) / (1 - threshold)
    }
}
