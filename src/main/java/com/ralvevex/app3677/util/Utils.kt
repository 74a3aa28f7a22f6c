/*
 * Text helpers: a null-or-empty string check, and greying the hint of every input field inside a
 * text input layout, found by walking its view tree.
 */
package com.ralvevex.app3677.util

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

object Utils {

    @JvmStatic
    fun isEmptyOrNullString(text: String?): Boolean = text.isNullOrEmpty()

    /**
     * Greys the hint of the layout's input field.
     */
    fun setInputTextLayoutGrey(inputLayout: TextInputLayout) {
        findEditTexts(inputLayout).forEach { it.setHintTextColor(Color.GRAY) }
    }

    /**
     * Walks the tree depth first, children in index order; an EditText is collected without
     * looking inside it, and other leaf views add nothing.
     */
    private fun findEditTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { findEditTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
