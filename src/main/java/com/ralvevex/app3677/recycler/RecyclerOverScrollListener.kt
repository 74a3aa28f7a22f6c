/*
 * Watches scroll events and calls the supplied lambda each time the last visible position reaches
 * the final adapter index. It reads that position from either a linear or a staggered grid layout
 * manager, and rejects any other layout manager on the first scroll.
 */
package com.ralvevex.app3677.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls listener when RecyclerView has been over scrolled.
 * Supports [LinearLayoutManager] and [StaggeredGridLayoutManager]
 *
 * @param layoutManager Current layout manager (LinearLayoutManager or StaggeredGridLayoutManager)
 * @param onOverScrollListener Listener executed when the end of RecyclerView is reached
 */
class RecyclerOverScrollListener(
        private val layoutManager: RecyclerView.LayoutManager,
        private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val itemCount = layoutManager.itemCount
        val lastVisiblePosition = getLastVisiblePosition(layoutManager)

        // With 30 items the call fires once position 29 is visible. With no items, both sides are
        // -1 (NO_POSITION against 0 - 1), so the lambda still runs.
        if (lastVisiblePosition >= itemCount - 1) {
            onOverScrollListener()
        }
    }

    /**
     * Any other layout manager type throws here, during the scroll callback rather than at
     * construction.
     */
    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // Passing null makes the layout manager allocate a fresh array with one entry per
                // span, each holding that span's last visible position.
                val positions = layoutManager.findLastVisibleItemPositions(null)
                // The furthest position across all spans decides. For spans ending at 17, 19 and
                // 18, the result is 19. The array has one entry per span, so max is not null here.
                positions.max()!!
            }
            else -> throw IllegalArgumentException(
                    "Only LinearLayoutManager and StaggeredGridLayoutManager are supported yet. " +
                            "But got ${layoutManager.javaClass.simpleName}")
        }
    }
}
