package com.ralvevex.app3677.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

private const val MANDATORY_MARK = " *"

/**
 * Marks the labels of required fields with a black asterisk.
 */
fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) {
    textViews.forEach { it.markAsMandatory(Color.BLACK) }
}

/**
 * Marks the labels of required fields with a red asterisk.
 */
fun showTextViewsAsMandatoryRed(vararg textViews: TextView) {
    textViews.forEach { it.markAsMandatory(Color.RED) }
}

/**
 * A label already marked keeps a single asterisk.
 */
private fun TextView.markAsMandatory(@ColorInt color: Int) {
    val label = text?.toString().orEmpty().removeSuffix(MANDATORY_MARK)
    text = SpannableStringBuilder(label).apply {
        append(MANDATORY_MARK)
        setSpan(ForegroundColorSpan(color), label.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
