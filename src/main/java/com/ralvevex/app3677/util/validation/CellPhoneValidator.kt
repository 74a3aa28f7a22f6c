/*
 * Checks a phone EditText with isValidCellPhone and focuses the field on failure. The error goes
 * on the TextInputLayout if one was given, otherwise into an error toast.
 */
package com.ralvevex.app3677.util.validation

import android.widget.EditText
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.trimmedText
import com.ralvevex.app3677.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?, private val phoneEdit: EditText) : BaseValidator {

    /**
     * This is read eagerly at construction, so phoneEdit's resources must be reachable when the
     * validator is built.
     */
    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        val phoneNumber = phoneEdit.trimmedText()
        if (!isValidCellPhone(phoneNumber)) {
            if (phoneLayout != null) {
                phoneLayout.error = errorMsg
            } else {
                showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            }

            phoneEdit.requestFocus()
            return false
        } else {
            // Passing clears a layout error left by an earlier failed check.
            phoneLayout?.error = null
        }

        return true
    }
}
