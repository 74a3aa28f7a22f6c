/*
 * Gives the user-data dialog inline error display and brand-colored buttons. Validation errors are
 * set on the matching TextInputLayout. Any edit in any of the three fields clears the errors on
 * all three layouts. The done and update buttons get a filled rounded background in the menu's
 * brand color.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.LayoutRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.filledRoundedButtonBg
import com.google.android.material.textfield.TextInputLayout

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {

        @JvmStatic
        fun newInstance(): BlueberryUserDataInputDialog {
            return BlueberryUserDataInputDialog()
        }
    }

    /**
     * A single watcher is shared by all three EditTexts, so typing in one field also clears the
     * errors shown on the other two.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The layouts are looked up on every keystroke through view!!, which requires the
            // fragment view to exist while text changes.
            listOf<TextInputLayout>(
                view!!.findViewById(R.id.userSecondNameInputLayout),
                view!!.findViewById(R.id.userPhoneInputLayout),
                view!!.findViewById(R.id.userNameInputLayout)
            ).forEach { it.isErrorEnabled = false }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One background drawable is built from brandColor and assigned to both buttons.
        val bgDrawable: StateListDrawable = filledRoundedButtonBg(
            resources,
            menuController.brandColor
        )
        listOf(doneBtn, updateUserDataBtn).forEach { it.background = bgDrawable }
        // The watchers are added after super.onViewCreated has prefilled the fields, so the
        // prefill does not trigger them.
        listOf(userNameEt, userPhoneEt, userSecondNameEt).forEach { it.addTextChangedListener(textWatcher) }
    }

    /**
     * Sets the error text on the first-name layout. It stays visible until the next text change
     * clears it.
     */
    override fun showFirstNameInvalidError() {
        val userNameInputLayout: TextInputLayout = view!!.findViewById(R.id.userNameInputLayout)
        userNameInputLayout.error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        val userSecondNameInputLayout: TextInputLayout =
            view!!.findViewById(R.id.userSecondNameInputLayout)
        userSecondNameInputLayout.error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        val userPhoneInputLayout: TextInputLayout = view!!.findViewById(R.id.userPhoneInputLayout)
        userPhoneInputLayout.error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.dialog_blueberry_name_phone_layout
}
