/*
 * Reports the range of completely visible positions in a linear list each time scrolling stops and
 * that range differs from the one reported last.
 */
package com.ralvevex.app3677.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(
    val layoutManager: LinearLayoutManager,
    val onItemWindowChanged: ((Pair<Int, Int>) -> Unit)
) : RecyclerView.OnScrollListener() {

    /**
     * Both start at -1, so the first idle state reports a range. The exception is when no item is
     * completely visible: then both finds return -1 (RecyclerView.NO_POSITION) and nothing
     * changes.
     */
    @Volatile var previousFirstPosition = -1
    @Volatile var previousLastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val firstItemPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                val shouldInvokeCallback: Boolean =
                    firstItemPosition != previousFirstPosition || lastItemPosition != previousLastPosition
                if (shouldInvokeCallback) {
                    onItemWindowChanged(Pair(firstItemPosition, lastItemPosition))
                    // Stored only after a report, so an unchanged window after later scrolls stays
                    // silent.
                    previousFirstPosition = firstItemPosition
                    previousLastPosition = lastItemPosition
                }
            }
            else -> return
        }
    }
}
