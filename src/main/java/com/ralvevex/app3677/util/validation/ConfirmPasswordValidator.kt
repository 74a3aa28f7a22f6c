/*
 * Requires the confirmation text to equal the password text exactly, with no trimming, so "abc"
 * and "abc " fail. The error goes on the password layout or, without one, into a toast.
 */
package com.ralvevex.app3677.util.validation

import android.widget.EditText
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(
        private val passwordLayout: TextInputLayout?,
        private val passwordEdit: EditText,
        private val confirmPasswordEdit: EditText): BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        if (passwordEdit.text.toString() != confirmPasswordEdit.text.toString()) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }

            // Focus moves to the confirmation field even though the error is shown on the password
            // layout.
            confirmPasswordEdit.requestFocus()
            return false
        } else {
            passwordLayout?.error = null
        }

        return true
    }
}
