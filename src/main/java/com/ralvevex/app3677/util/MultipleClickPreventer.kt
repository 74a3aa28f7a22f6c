package com.ralvevex.app3677.util

import android.view.View

private const val MULTIPLE_CLICK_DELAY_MS = 1000L

/**
 * Disables the view for a second, so a quick second tap does not start the same action twice.
 */
fun preventMultipleClick(view: View) {
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, MULTIPLE_CLICK_DELAY_MS)
}

@JvmName("preventMultipleClickOf")
fun View.preventMultipleClick() = preventMultipleClick(this)
