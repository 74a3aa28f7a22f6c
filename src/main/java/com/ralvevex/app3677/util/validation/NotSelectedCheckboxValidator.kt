/*
 * Requires the checkbox to be ticked and toggles a separate TextView that carries the error
 * message. Focus moves to the checkbox on failure.
 */
package com.ralvevex.app3677.util.validation

import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevex.app3677.util.extension.android.setVisible

class NotSelectedCheckboxValidator(
        private val cb: CheckBox,
        private val tvWithErrorMsg: TextView,
        @StringRes private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        if (!cb.isChecked) {
            tvWithErrorMsg.setVisible(true)
            tvWithErrorMsg.text = tvWithErrorMsg.resources.getString(errorMsgId)
            cb.requestFocus()
            return false
        } else {
            // Hiding here removes an error shown by an earlier failed check.
            tvWithErrorMsg.setVisible(false)
        }
        return true
    }
}
