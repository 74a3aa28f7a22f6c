package com.ralvevex.app3677.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A pager that keeps only one page on each side of the current one alive.
 */
class OnePageLimitViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    init {
        setOffscreenPageLimit(1)
    }
}
