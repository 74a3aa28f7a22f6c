/*
 * Builds a scrolling placeholder that first shows a progress spinner and, after
 * showSupportContainer, shows a content area with an icon and a start-chat button. Subclasses pick
 * the layout to inflate and decide how the button takes a plain color or a brand gradient. Both
 * setColor overloads tint the spinner themselves and pass the button to those hooks.
 */
package com.ralvevex.app3677.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.view.View
import androidx.annotation.LayoutRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * layoutRes is read here, during superclass construction, before any subclass field is
     * initialized. Subclasses therefore return a constant from a getter.
     */
    init {
        Timber.d("init")
        inflate(context, layoutRes, this)
        // Stretches the inflated content to at least the viewport height, even when it is short.
        isFillViewport = true
    }

    @get:LayoutRes
    abstract val layoutRes: Int
    protected val progressBar: CircularProgressView by view(R.id.progress_bar_purple)
    protected val contentContainer: View by view(R.id.container_content)
    protected val icon: ImageView by view(R.id.placeholder_icon)
    protected val button: Button by view(R.id.start_chat)

    fun setColor(color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner takes only the first gradient color, because it accepts a single color.
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }

    /**
     * Swaps the spinner for the content. Calling it again leaves the same state.
     */
    fun showSupportContainer() {
        contentContainer.setVisible(true)
        progressBar.setVisible(false)
    }

    abstract fun setButtonColor(color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

}
