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
 * Validates [EditText] with email validation
 *
 * If layout is passed as parameter then toggles layout's error field.
 * Else if error view is passed then toggles its visibility and, when both colors are passed,
 * colorizes the edit's background stroke.
 *
 * If neither layout nor error view is passed but both colors are passed:
 * 1. {@param @see [defaultStrokeColor]}
 * 2. {@param @see [errorStrokeColor]}
 * then the background is tinted and on error the hint text is replaced by {@string R.string.EMPTY_FIELD}.
 *
 * Otherwise an incorrect field shows an error toast.
 *
 * @param emailLayout The Material layout that created of Material components,
 * needs for easily showing and hiding errors
 */
open class EmailValidator @JvmOverloads constructor(
        private val emailEdit: EditText,
        private val emailLayout: TextInputLayout? = null,
        private val emailErrorView: TextView? = null,
        @ColorInt private val defaultStrokeColor: Int = 0,
        @ColorInt private val errorStrokeColor: Int = 0
) : BaseValidator {

    private val resources = emailEdit.resources

    /**
     * A colour of 0 counts as not supplied, so a fully transparent colour cannot be used for
     * either stroke.
     */
    override fun isValid(): Boolean {
        if (!accepts(emailEdit.text.toString())) {
            // Branch order sets priority: layout first, then error view, then tint, then toast;
            // only one style is applied.
            when {
                emailLayout != null -> {
                    emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
                }
                emailErrorView != null -> {
                    emailErrorView.setVisible(true)
                    emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
                    // The stroke changes only when both colours are set and the edit has a
                    // background.
                    if (emailEdit.background != null && defaultStrokeColor != 0) {
                        if (errorStrokeColor != 0) emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }
                emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0 -> {
                    // mutate keeps the filter from affecting other views that share the same
                    // drawable.
                    emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    // The hint replaces nothing typed; it shows only when the field is empty.
                    emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                    emailEdit.setHintTextColor(errorStrokeColor)
                }
                else -> showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
            }
            emailEdit.requestFocus()
            return false
        } else {
            // Mirrors the failure branches so the same style is reset; the toast style has nothing
            // to clear.
            when {
                emailLayout != null -> {
                    emailLayout.error = null
                }
                emailErrorView != null -> {
                    emailErrorView.setVisible(false)
                    // Restores the default stroke only under the same conditions that allowed the
                    // error stroke.
                    if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
                    }
                }
                emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0 ->
                    emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
                else -> {}
            }
        }

        return true
    }

    /** The rule the field's text must pass; a subclass checks another kind of field the same way. */
    protected open fun accepts(text: String): Boolean = isValidEmail(text)
}
