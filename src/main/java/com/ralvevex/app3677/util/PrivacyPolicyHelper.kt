/*
 * Builds agreement text on a TextView with clickable ranges. The privacy and terms ranges open
 * TermsAndConditionsFragment as a dialog, and an optional business range opens a PDF through
 * NavigationController. Each public entry point first fills the file-level offset fields from
 * string resources. It then creates a LinkSpannableBuilder over the full text, adds links at those
 * offsets, installs the result and drops the builder. Each start is the length of the text before
 * a link, and each end is the length including it: if the prefix string has 20 characters and the
 * longer one has 36, the link covers positions 20 to 36.
 */
package com.ralvevex.app3677.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.NavigationController
import com.ralvevex.app3677.fragment.TermsAndConditionsFragment

/**
 * Zero is the starting value for every offset, and it stays the business end until owner terms
 * text sets it.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

private var privacyTextStart = DEFAULT_TEXT_END_POSITION
private var privacyTextEnd = DEFAULT_TEXT_END_POSITION
private var termsTextStart = DEFAULT_TEXT_END_POSITION
private var termsTextEnd = DEFAULT_TEXT_END_POSITION
private var businessTermsTextStart = DEFAULT_TEXT_END_POSITION
private var businessTermsTextEnd = DEFAULT_TEXT_END_POSITION

/**
 * This is set only during a public call; the add*Link helpers skip work when it is null, and
 * setupTextView requires it to be set.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null
private var termsText: String? = null

fun setPrivacySpannable(
    textView: TextView,
    fragmentManager: FragmentManager,
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    termsOfUseText: String,
    navigationController: NavigationController?
) {
    val res = textView.resources

    initSpannableEndpoints(res)
    // This must run after initSpannableEndpoints, because it overwrites the privacy range for the
    // long text and sets the business end.
    initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, res)

    linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)

    addPrivacyLink(fragmentManager)
    addTermsOfUseLink(fragmentManager)
    addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)

    setupTextView(textView)

    // Clearing the builder releases it and its spans, which capture the fragment manager and the
    // navigation controller.
    linkSpannableBuilder = null
}

fun setTermsAndPrivacySpannable(textView: TextView, fragmentManager: FragmentManager, linkableColor: Int) {
    val res = textView.resources

    initTermsAndPrivacySpannableEndpoints(res)

    linkSpannableBuilder = LinkSpannableBuilder(res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT), linkableColor)

    addTermsOfUseLink(fragmentManager)
    addPrivacyLink(fragmentManager)

    setupTextView(textView)

    linkSpannableBuilder = null
}

private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

private fun setupTextView(textView: TextView) {
    // LinkMovementMethod is what passes taps to the ClickableSpans; the transparent highlight
    // hides the colour that would show on press.
    textView.text = linkSpannableBuilder!!.build()
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    // This stays zero here; initEndpointsWithOwnerTerms sets the real end only when a terms file
    // name is given.
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}

// Without an owner terms file the long agreement text is used; otherwise the owner terms text is appended to the short one.
private fun initEndpointsWithOwnerTerms(
    termsOfUseFileName: String?,
    termsOfUseText: String,
    res: Resources
) {
    val termsLongText = res.getString(R.string.SUBMIT_AGREE_LONG)
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = termsLongText
        privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
        privacyTextEnd = termsLongText.length
    } else {
        termsText = res.getString(R.string.SUBMIT_AGREE_SHORT) + termsOfUseText
        // The business link covers the appended owner text, from the end of the short prefix to
        // the end of the combined string.
        businessTermsTextEnd = termsText!!.length
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(
        privacyTextStart, privacyTextEnd,
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The privacy link passes true and the terms link passes false, so both open the
                // same fragment type.
                showTermsAndConditions(fragmentManager, true)
            }
        }
    )
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(
        termsTextStart, termsTextEnd,
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                showTermsAndConditions(fragmentManager, false)
            }
        }
    )
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    val fragment = TermsAndConditionsFragment.newInstance(isPrivacyPolicy)
    fragment.show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    navigationController: NavigationController?
) {
    // The business link is added only for a non-null file name, and its span is given
    // colorBusinessTerms.
    if (termsOfUseFileName != null) {
        linkSpannableBuilder?.addLink(
            businessTermsTextStart, businessTermsTextEnd,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The title is read from the tapped view's resources at tap time, not when the
                    // span is built.
                    val termsOfUseTitle = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)

                    showBusinessTermsOfUse(termsOfUseFileName, termsOfUseTitle, navigationController)
                }
            }, colorBusinessTerms
        )
    }
}

private fun showBusinessTermsOfUse(
    termsOfUseFileName: String,
    termsOfUseTitle: String,
    navigationController: NavigationController?
) {
    // With no navigation controller, the tap does nothing.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
