/*
 * Gives the placeholder the blueberry layout and colors its button and icon from a single color.
 * Gradient colors are ignored, so only setColor(Int) changes the button.
 */
package com.ralvevex.app3677.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_blueberry_chat_placeholder

    /**
     * Builds a new filled rounded background for each call, then tints the icon's current drawable
     * with the same color.
     */
    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }

    /**
     * Gradients leave the button and icon unchanged.
     */
    override fun setButtonColor(gradient: BrandGradient) { /* NOP */
    }

}
