/*
 * Fails on an empty TextView, using the view's built-in error indicator and focusing it.
 */
package com.ralvevex.app3677.util.validation

import android.widget.TextView
import androidx.annotation.StringRes

/**
 * [TextView] validator
 * @see TextView
 */

class EmptyTextViewValidator(
        private val tv: TextView,
        @StringRes private val errorMsgId: Int
) : BaseValidator {

    /**
     * Resolved on the first failure, then reused.
     */
    private val errorMsgString by lazy { tv.resources.getString(errorMsgId) }

    override fun isValid(): Boolean {
        // No trimming here, so a single space counts as text.
        if (tv.text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            return false
        }
        return true
    }
}
