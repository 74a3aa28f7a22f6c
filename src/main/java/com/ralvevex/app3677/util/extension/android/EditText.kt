/*
 * The field's current text without leading and trailing whitespace, e.g. "  ab " gives "ab".
 */
package com.ralvevex.app3677.util.extension.android

import android.widget.EditText

fun EditText.trimmedText(): String = text.toString().trim()
