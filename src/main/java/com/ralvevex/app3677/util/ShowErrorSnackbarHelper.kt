/*
 * Shows an indefinite error snackbar with white text and a white "try again" action that calls
 * back the caller. The message comes from the resource id if given, else errorMsg, else a generic
 * server-error string. After show(), a one-shot pre-draw listener clears the snackbar's
 * CoordinatorLayout behavior before it is drawn.
 */
package com.ralvevex.app3677.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app3677.R
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(
    view: View,
    @StringRes errorId: Int?,
    errorMsg: String?,
    onClickListener: (View) -> Unit
) {
    val context = view.context
    // A non-null errorId wins even when errorMsg is set; e.g. errorId null and errorMsg "" gives
    // the generic server-error text.
    val message = errorId?.let { context.getString(it) }
        ?: (if (errorMsg.isNullOrEmpty())
            context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR) else errorMsg)
    val errorSnackbar = Snackbar.make(view, message!!, Snackbar.LENGTH_INDEFINITE)
        .setActionTextColor(Color.WHITE)
    errorSnackbar.setAction(R.string.TRY_AGAIN) { v -> onClickListener(v) }

    val snackbarTextId = R.id.snackbar_text
    // Looks up Material's own snackbar text view by id to recolor the message.
    val textView = errorSnackbar.view.findViewById<TextView>(snackbarTextId)
    textView.setTextColor(Color.WHITE)

    errorSnackbar
        .show()

    // Drops the coordinator behavior once the snackbar is about to be drawn
    val handleRemoveAnchorTreeObserver = object : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Unregisters itself first so the adjustment runs for a single draw only.
            errorSnackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            val lp = errorSnackbar.view.layoutParams
            // Only a CoordinatorLayout parent carries a behavior; other layouts are left as they
            // are.
            if (lp is CoordinatorLayout.LayoutParams) {
                lp.behavior = null
            }
            // Returning true lets the current draw go ahead.
            return true
        }

    }
    errorSnackbar.view.viewTreeObserver.addOnPreDrawListener(handleRemoveAnchorTreeObserver)
}
