package com.ralvevex.app3677.util

import android.view.View
import androidx.annotation.StringRes

/**
 * The call form of showSnackbar that the history lists use, with the view as receiver.
 */
@JvmName("showViewSnackbar")
fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) =
        showSnackbar(this, errorId, errorMsg, onClickListener)
