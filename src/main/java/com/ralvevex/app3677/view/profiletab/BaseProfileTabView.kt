/*
 * Base for profile tab cards. Its init block inflates the layout a subclass names and binds the
 * card, title and counter views, which subclasses restyle through the abstract hooks. For tabs
 * that are not clickable, touch handling records the press time and turns a release within five
 * seconds into a performClick call.
 */
package com.ralvevex.app3677.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val MAX_CLICK_DURATION = 5 * 1000
    }

    var brandColor = 0
    private var startClickTime: Long = 0
    protected var root: CardView
    protected var titleView: TextView
    protected var counterView: TextView

    @get:LayoutRes
    abstract val layoutId: Int

    // The base init reads layoutId before subclass initializers have run, so an override must
    // return a constant and must not depend on subclass fields.
    init {
        inflate(context, layoutId, this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract fun setSelected()

    abstract fun setDefault()

    abstract fun setIcon(iconId: Int)

    // Throws NumberFormatException if the counter text is empty or is not a whole number.
    fun getCounter(): Int = counterView.text.toString().toInt()

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> if (!isClickable) handleClickEvent(event.eventTime)
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(eventTime: Long) {
        // For example, a press at 1000 ms released at 4000 ms gives 3000, which is below 5000 and
        // counts as a click.
        val clickDuration = eventTime - startClickTime
        if (clickDuration < MAX_CLICK_DURATION) {
            performClick()
        }
    }
}
