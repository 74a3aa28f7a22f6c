/*
 * Gives the placeholder the substance layout, whose button background comes only from a brand
 * gradient.
 */
package com.ralvevex.app3677.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = R.layout.layout_substance_chat_placeholder

    /**
     * A plain color leaves the button unchanged, so setColor(Int) affects only the spinner.
     */
    override fun setButtonColor(color: Int) { /* NOP */
    }

    /**
     * Swaps in a new background built from the whole gradient on each call.
     */
    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }

}
