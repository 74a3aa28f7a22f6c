/*
 * Shows Toasty-styled toasts from either a string resource or a plain string, choosing the style
 * from ToastType. The resource overloads resolve the text and hand off to the String version. That
 * version checks the length and then picks the Toasty call. showErrorToast and the Context
 * extensions are thin entry points onto this same path.
 */
package com.ralvevex.app3677.util.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app3677.R
import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, toastLength: Int = Toast.LENGTH_SHORT) =
        showToast(context, context.getString(messageId), toastType, toastLength)

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, toastLength: Int = Toast.LENGTH_SHORT) {
    // Only the two Toast constants pass. A raw duration such as 3000 ms throws before anything is
    // shown.
    when (toastLength) {
        Toast.LENGTH_SHORT, Toast.LENGTH_LONG -> {}
        else -> throw IllegalArgumentException("Toast length not support")
    }

    when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, toastLength, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, toastLength, true).show()
        ToastType.INFO -> Toasty.info(context, message, toastLength, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, toastLength).show()
    }
}

@JvmOverloads
fun showErrorToast(context: Context, @StringRes errorId: Int? = null, errorMsg: String? = null) {
    // errorId takes precedence over errorMsg. If both are null, the generic server-error resource
    // is used. A message equal to the literal below is dropped without a toast.
    if (errorId != null) {
        showToast(context, errorId, ToastType.ERROR)
    } else {
        val message = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        if (message != "ERROR_APPLICATION_IS_STOPPED") {
            showToast(context, message, ToastType.ERROR)
        }
    }
}

/**
 * This extension compiles to the same static signature as the top-level overload it calls, so it
 * needs its own JVM name.
 */
@JvmName("contextShowToast")
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType) = showToast(this, messageId, toastType)

@JvmName("contextShowToast")
fun Context.showToast(message: String, toastType: ToastType) = showToast(this, message, toastType)

@JvmName("contextShowErrorToast")
fun Context.showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)
