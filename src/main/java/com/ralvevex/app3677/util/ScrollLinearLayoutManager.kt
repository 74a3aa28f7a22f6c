/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off at runtime through
 * isScrollEnabled, while vertical scrolling is left unchanged.
 */
package com.ralvevex.app3677.util

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollEnabled = true
    
    override fun canScrollHorizontally() = isScrollEnabled && super.canScrollHorizontally()
}
