package com.ralvevex.app3677.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * Validates a password field; the error is shown as EmailValidator shows its own: on the layout,
 * else in the error view (with the stroke colours), else as a tinted hint, else as a toast.
 */
class PasswordValidator @JvmOverloads constructor(
        private val passwordEdit: EditText,
        private val passwordLayout: TextInputLayout? = null,
        private val passwordErrorView: TextView? = null,
        @ColorInt private val defaultStrokeColor: Int = 0,
        @ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        if (!isValidPassword(passwordEdit.text.toString())) {
            when {
                passwordLayout != null -> passwordLayout.error = resources.getString(R.string.EMPTY_FIELD)
                passwordErrorView != null -> {
                    passwordErrorView.setVisible(true)
                    passwordErrorView.text = resources.getString(R.string.EMPTY_FIELD)
                    if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }
                passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0 -> {
                    passwordEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    passwordEdit.hint = resources.getString(R.string.EMPTY_FIELD)
                    passwordEdit.setHintTextColor(errorStrokeColor)
                }
                else -> showErrorToast(passwordEdit.context, R.string.EMPTY_FIELD)
            }
            passwordEdit.requestFocus()
            return false
        } else {
            when {
                passwordLayout != null -> passwordLayout.error = null
                passwordErrorView != null -> {
                    passwordErrorView.setVisible(false)
                    if (passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
                    }
                }
                passwordEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0 ->
                    passwordEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
                else -> {}
            }
        }
        return true
    }
}
