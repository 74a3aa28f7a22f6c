/*
 * Gives the user-data dialog toast-based error reporting and gradient-styled buttons. Each
 * validation error becomes an error toast with a localized message. The update and done buttons
 * each get a background built from the menu's brand gradient.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.toast.showErrorToast

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceUserDataInputDialog {
            return SubstanceUserDataInputDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // substanceButtonBg is called once per button, so each button gets its own background
        // instance.
        listOf(view.findViewById<Button>(R.id.update_user_data_button), doneBtn).forEach {
            it.background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun showFirstNameInvalidError() {
        showError(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        showError(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    private fun showError(@StringRes stringId: Int) {
        // A null resource id is passed and the text is resolved here, so the toast shows only this
        // message string.
        showErrorToast(activity!!, null, getString(stringId))
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.dialog_substance_name_phone_layout
}
