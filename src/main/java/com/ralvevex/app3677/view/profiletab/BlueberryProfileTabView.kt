/*
 * Blueberry style of profile tab. The default state shows a white card with grey text. The
 * selected state fills the card with brandColor, or with the blueberry blue resource when
 * brandColor is 0, and makes the icon, divider and text white. Both states go through one helper
 * that sets the card colour, tints the icon drawable, and recolours the divider, title and
 * counter.
 */
package com.ralvevex.app3677.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setTextColorRes
import com.ralvevex.app3677.util.extension.android.setBackgroundColorRes

class BlueberryProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseProfileTabView(context, attrs, defStyle) {

    private var iconView: ImageView
    private var dividerView: View

    override val layoutId: Int
        get() = R.layout.profile_tab_blueberry

    init {
        // This runs after the base init has inflated the layout, so the icon and divider views
        // already exist.
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Do nothing. Blueberry profile tab does not support gradient background
    }

    override fun setSelected() {
        val backgroundColor = if (brandColor != 0) brandColor else ContextCompat.getColor(context, R.color.blueberry_blue_color)
        initViews(backgroundColor, android.R.color.white, android.R.color.white, android.R.color.white)
    }

    override fun setDefault() {
        val backgroundColor = ContextCompat.getColor(context, android.R.color.white)
        initViews(backgroundColor, R.color.text_blue_grey_2, R.color.background_light_gray, R.color.text_dark_blue_grey)
    }

    // backgroundColor is a colour value that has already been resolved, while the other three
    // arguments are colour resource ids that are resolved inside the calls.
    private fun initViews(backgroundColor: Int, iconColor: Int, dividerColor: Int, textColor: Int) {
        root.setCardBackgroundColor(backgroundColor)
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColor))
        dividerView.setBackgroundColorRes(dividerColor)
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }
}
