/*
 * Fails when trimmedText yields no characters, then focuses the field. errorMsgId is shown on the
 * optional layout or as an error toast.
 */
package com.ralvevex.app3677.util.validation

import android.widget.EditText
import androidx.annotation.StringRes
import com.ralvevex.app3677.util.extension.android.trimmedText
import com.ralvevex.app3677.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * editLayout has a default but comes first, so callers that omit it must pass the remaining
 * arguments by name.
 */
class EmptyEditTextValidator(
        private val editLayout: TextInputLayout? = null,
        private val editText: EditText,
        @StringRes private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        val textLength = editText.trimmedText().length
        if (textLength == 0) {
            if (editLayout != null) {
                editLayout.error = editLayout.resources.getString(errorMsgId)
            } else {
                showErrorToast(editText.context, errorMsgId)
            }

            editText.requestFocus()
            return false
        } else {
            editLayout?.error = null
        }

        return true
    }
}
