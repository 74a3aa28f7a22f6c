/*
 * Shows either the privacy policy or the terms and conditions text in an untitled alert dialog
 * with a single cancel button. The text is chosen by a flag that newInstance stores in the
 * arguments, and onStart then recolors the button.
 */
package com.ralvevex.app3677.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app3677.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    companion object {
        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName

        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        val builder = AlertDialog.Builder(requireActivity())
        builder.setNegativeButton(R.string.CANCEL, { dialog, _ -> dialog.dismiss() })
        val contentView = activity?.layoutInflater?.inflate(R.layout.fragment_terms_and_conditions, null)
        val textView = contentView?.findViewById<TextView>(R.id.terms_text)
        val bundle = arguments
        // Missing arguments and a false flag both lead to the terms and conditions text.
        if (bundle != null && bundle.getBoolean(IS_POLICY_EXTRA)) {
            textView?.setText(R.string.PRIVACY_POLICY_TEXT)
        } else {
            textView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        }
        builder.setView(contentView)
        val dialog = builder.create()
        // Removes the dialog's title area; the feature has to be requested before the dialog is
        // shown.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // The button is looked up here because AlertDialog buttons exist only once the dialog is
        // shown, which happens in super.onStart.
        val dismissButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
        dismissButton.setTextColor(Color.parseColor("#999999"))
    }
}
