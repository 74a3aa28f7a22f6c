/*
 * Parses a color string to an int, returning light gray for any string without the leading '#'.
 */
package com.ralvevex.app3677.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    return if (!color.startsWith(PREFIX)) {
        Color.LTGRAY
    } else {
        val res = if (color.length == 4) getNewColor(color) else color
        Color.parseColor(res)
    }
}

private fun getNewColor(color: String): String {
    // For example, '#abc' becomes '#abcabc'.
    return color + color.replace(PREFIX, "")
}
