/*
 * Calls to addLink chain on one SpannableString, and build returns that same object, so later
 * addLink calls still change it.
 */
package com.ralvevex.app3677.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds a text whose parts [start, end) are tappable links drawn in a link colour.
 */
class LinkSpannableBuilder(text: String?, @ColorInt private val linkColor: Int) {

    private val spannable = SpannableString(text ?: "")

    /**
     * start and end must satisfy 0 <= start <= end <= text length, or setSpan throws; a null text
     * counts as empty.
     */
    fun addLink(start: Int, end: Int, clickableSpan: ClickableSpan, @ColorInt color: Int = linkColor): LinkSpannableBuilder {
        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = spannable
}
