/*
 * Fragment helpers for view properties bound by id, toasts and interface casting. view returns a
 * delegate that throws when the view is missing, while optionalView declares a nullable property.
 * viewOf gives Java callers the same binding as view.
 */
package com.ralvevex.app3677.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3677.util.extension.ViewFinderDelegate
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

fun <T: View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate<T>(id)
fun <T: View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T?> = OptionalViewFinderDelegate<T>(id)

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    // context!! throws if the fragment is not attached, as do both toast helpers.
    showToast(this.context!!, messageId, ToastType.SUCCESS)
}

fun Fragment.showInfoToast(message: String) {
    showToast(this.context!!, message, ToastType.INFO)
}

fun <T>Fragment.castFragment(castType: Class<T>): T {
    return try {
        castType.cast(this)
    } catch (classCast: ClassCastException) {
        // The exception is re-thrown so that its message names the fragment and the simple name of
        // the required interface.
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
}

@JvmName("viewOf")
fun <T: View> view(fragment: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, T> = fragment.view(id)
