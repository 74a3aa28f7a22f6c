/*
 * Supplies a horizontal header layout whose name text size can be set in pixels from outside.
 */
package com.ralvevex.app3677.fragment.profile.myprofile.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.JvmOverloads

class HeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var tvName: TextView? = null

    /**
     * Sets the size in raw pixels; does nothing while tvName is null.
     */
    fun setTextSize(newValue: Float) {
        tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newValue)
    }
}
