/*
 * Hosts content under a collapsing toolbar with a gradient background and a nested scroll area. It
 * keeps an optional SubstanceTitleLayout in step with that toolbar. Children added to this view
 * are placed in the main content container, and the title layout is then looked up among them.
 * Vertical moves are offered to the title layout first, using the press position recorded on touch
 * down. Each app bar offset change tells the title layout whether the toolbar is still expanded.
 */
package com.ralvevex.app3677.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class SubstanceToolbarLayout : FrameLayout, AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var mainContentContainer: FrameLayout? = null
    private var toolbarBackground: View? = null
    private var nestedScrollView: NestedScrollView? = null
    private var titleLayout: SubstanceTitleLayout? = null

    /**
     * Y position of the latest ACTION_DOWN, handed to the title layout on later moves.
     */
    private var actionDownY = 0F

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.toolbar_substance, this)

        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapse_toolbar)
        mainContentContainer = findViewById(R.id.main_content_container)
        toolbarBackground = findViewById(R.id.toolbar_background)
        nestedScrollView = findViewById(R.id.nested_scroll_view)

        initToolbarTitleFont()
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    private fun initToolbarTitleFont() {
        val font = ResourcesCompat.getFont(context, R.font.avenir_black)
        collapsingToolbar?.setCollapsedTitleTypeface(font)
        collapsingToolbar?.setExpandedTitleTypeface(font)
    }

    /**
     * The inflate call in the constructor runs before mainContentContainer is assigned, so the
     * toolbar layout itself attaches to this frame directly.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (mainContentContainer == null) {
            super.addView(child, index, params)
        } else {
            mainContentContainer?.addView(child, index, params)
        }

        // The lookup is repeated after every add, so the field stays null until a child containing
        // that id has been added.
        titleLayout = findViewById(R.id.substance_title_layout)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Without a title layout, every event takes the normal dispatch path.
        val titleLayout = titleLayout ?: return super.dispatchTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                actionDownY = ev.y
                return super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves that this view would not intercept go to the title layout, which receives
                // the down position first; if it consumes the move, normal dispatch is skipped.
                if (!onInterceptTouchEvent(ev)) {
                    titleLayout.setActionDownY(actionDownY)
                    if (titleLayout.dispatchTouchEvent(ev)) {
                        return true
                    }
                }
                return super.dispatchTouchEvent(ev)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun scrollToPosition(position: Int) {
        // Posting runs the scroll later on the UI thread instead of immediately.
        nestedScrollView?.post {
            nestedScrollView?.scrollTo(0, position)
        }
    }

    fun collapseToolbar() {
        appBarLayout?.setExpanded(false)
    }

    fun setTitleDisable() {
        collapsingToolbar?.setTitleEnabled(false)
    }

    fun setTitle(title: String) {
        collapsingToolbar?.title = title
    }

    fun setBackgroundGradient(gradient: BrandGradient) {
        val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.colors())
        toolbarBackground?.background = background
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The toolbar counts as collapsed only when the offset's magnitude equals the full scroll
        // range; for example, with a range of 200, an offset of -200 means collapsed and -150
        // means expanded.
        val isExpanded = (Math.abs(verticalOffset) != appBarLayout.totalScrollRange)
        titleLayout?.setToolbarExpanded(isExpanded)
    }
}
