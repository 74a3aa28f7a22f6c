/*
 * Stores a drawer slide duration in milliseconds that callers can read, change, or reset to the
 * default, and gives every child this class's own nested LayoutParams. checkLayoutParams turns
 * down any params of another type, so ViewGroup passes them to generateLayoutParams, which copies
 * them into the nested type and keeps as much as the source type carries. Menus can then cast a
 * child's params to the nested type.
 */
package com.ralvevex.app3677.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose menus set how long the drawer takes to slide open or closed. Its children
 * get its own LayoutParams, so the menus can cast to them.
 */
open class AnimationSpeedDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at the default of 250 ms; setAnimationDuration stores whatever value it is given.
     */
    private var animationDuration = DEFAULT_ANIMATION_DURATION_MS

    fun getAnimationDuration(): Int = animationDuration

    fun setAnimationDuration(durationMs: Int) {
        animationDuration = durationMs
    }

    fun resetAnimationDuration() {
        animationDuration = DEFAULT_ANIMATION_DURATION_MS
    }

    /**
     * Plain DrawerLayout params fail the first test, so addView replaces them through
     * generateLayoutParams(p) instead of keeping them.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams && super.checkLayoutParams(p)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    /**
     * DrawerLayout.LayoutParams is itself a MarginLayoutParams, so it is tested first to keep its
     * gravity. A null p falls to the last branch, where p!! throws.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams = when (p) {
        is DrawerLayout.LayoutParams -> LayoutParams(p)
        is ViewGroup.MarginLayoutParams -> LayoutParams(p)
        else -> LayoutParams(p!!)
    }

    /**
     * Adds no fields; it only gives children a type distinct from DrawerLayout.LayoutParams for
     * checkLayoutParams to test for.
     */
    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: DrawerLayout.LayoutParams) : super(source)
        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    abstract class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener()

    companion object {
        const val DEFAULT_ANIMATION_DURATION_MS = 250
    }
}
