/*
 * Inflates an icon-and-label row and keeps both views for later updates. The label can be set from
 * a string or a string resource, and the icon from a drawable resource.
 */
package com.ralvevex.app3677.view.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvevex.app3677.R

class SubstanceMenuView : LinearLayout {

    private val iconView: ImageView
    private val textView: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.substance_menu_view, this)

        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    fun setText(text: String?) {
        // A null string leaves the current label unchanged.
        text?.let { textView.text = it }
    }

    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }
}
