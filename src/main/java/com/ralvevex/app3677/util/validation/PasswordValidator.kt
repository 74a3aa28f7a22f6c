package com.ralvevex.app3677.util.validation

import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.textfield.TextInputLayout

/**
 * Validates a password field; the error is shown as EmailValidator shows its own: on the layout,
 * else in the error view (with the stroke colours), else as a tinted hint, else as a toast.
 */
class PasswordValidator @JvmOverloads constructor(
        passwordEdit: EditText,
        passwordLayout: TextInputLayout? = null,
        passwordErrorView: TextView? = null,
        @ColorInt defaultStrokeColor: Int = 0,
        @ColorInt errorStrokeColor: Int = 0
) : EmailValidator(passwordEdit, passwordLayout, passwordErrorView, defaultStrokeColor, errorStrokeColor) {

    override fun accepts(text: String): Boolean = isValidPassword(text)
}
