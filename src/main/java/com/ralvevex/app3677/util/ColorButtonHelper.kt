/*
 * Applies a brand color to buttons: progress buttons get indeterminate mode and a filled style in
 * that color, while each plain button's background drawable is passed to colorizeDrawable.
 */
package com.ralvevex.app3677.util

import android.widget.Button
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (button in progressButtons) {
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        val drawable = button.background
        colorizeDrawable(drawable, brandColor)
    }
}
