package com.ralvevex.app3677.util.validation

import android.widget.Spinner
import androidx.annotation.StringRes
import com.ralvevex.app3677.util.toast.showErrorToast

/**
 * Fails while the spinner still shows its "nothing selected" hint, which sits at position 0.
 */
class NothingSelectedSpinnerValidator(
        private val spinner: Spinner,
        @StringRes private val errorMsgId: Int
) : BaseValidator {

    override fun isValid(): Boolean {
        if (spinner.selectedItemPosition <= NOTHING_SELECTED_POSITION) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            return false
        }
        return true
    }

    companion object {
        private const val NOTHING_SELECTED_POSITION = 0
    }
}
