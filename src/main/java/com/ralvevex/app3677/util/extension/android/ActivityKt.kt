/*
 * Activity helpers for view binding, screen measurement, soft-keyboard modes, layout direction and
 * interface casting. The view delegate and the screenWidth property both forward to other members.
 * getScreenSize and displayWidth measure the same default display through different calls.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app3677.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import com.ralvevex.app3677.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T: View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate<T>(id)

fun Activity.getScreenSize(): Point {
    // getSize reports the app's usable area, which can leave out system decorations, so it may be
    // smaller than displayWidth.
    val display = (this).windowManager.defaultDisplay
    val size = Point()
    @Suppress("DEPRECATION")
    display.getSize(size)
    return size
}
fun Activity.getScreenWidth() = getScreenSize().x

fun Activity.hideKeyboard() {
    // Without a focused view there is no window token to pass, so nothing is done.
    if (this.currentFocus != null) {
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
    }
}

fun Activity.setInputHiddenAdjustPan() {
    this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
}
fun Activity.setInputAdjustResize() {
    this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
fun Activity.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun <T>Activity.castActivity(castType: Class<T>): T {
    return try {
        castType.cast(this)
    } catch (classCast: ClassCastException) {
        // The exception is re-thrown so that its message names the required interface's simple
        // name.
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}
fun Activity.displayWidth(): Int {
    val display = windowManager.defaultDisplay
    val size = Point()
    // getRealSize includes system decorations such as the navigation bar.
    display.getRealSize(size)
    return size.x
}

val Activity.screenWidth: Int
    /**
     * The getter is renamed because its default JVM getter would clash with getScreenWidth above.
     */
    @JvmName("screenWidthOf") get() = getScreenWidth()
