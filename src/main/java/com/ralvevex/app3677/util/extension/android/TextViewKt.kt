/*
 * Adds a write-only color-resource property and link detection for TextViews.
 */
package com.ralvevex.app3677.util.extension.android

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

// Write-only: the color resource can't be read back from a TextView
var TextView.textColorRes: Int
    @ColorRes
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) { setTextColor(ContextCompat.getColor(context, colorId)) }

fun TextView.makeTextViewWithHyperlink() {
    // Linkify.ALL covers web, email and built-in phone matching.
    Linkify.addLinks(this, Linkify.ALL)
    // This second pass also links runs of 10 to 13 digits, with an optional leading +, as tel:
    // links that use the matched text unchanged.
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null) { matcher, _ -> matcher.group() }
}

private const val TEL_SCHEME = "tel:"
private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")
