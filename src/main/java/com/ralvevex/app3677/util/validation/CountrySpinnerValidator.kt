/*
 * Fails when the spinner sits at nothingSelectedId and shows an info toast rather than an error
 * toast.
 */
package com.ralvevex.app3677.util.validation

import android.widget.Spinner
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner, private val nothingSelectedId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // This compares positions, so nothingSelectedId is an index, such as 0 for a leading
        // placeholder item.
        if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            return false
        }

        return true
    }
}
