package com.ralvevex.app3677.util

import com.google.android.material.textfield.TextInputLayout

private const val MANDATORY_HINT_MARK = " *"

/**
 * Marks the hints of required fields with an asterisk; a hint already marked keeps one.
 */
fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) {
    layouts.forEach {
        val hint = it.hint?.toString().orEmpty().removeSuffix(MANDATORY_HINT_MARK)
        it.hint = hint + MANDATORY_HINT_MARK
    }
}
