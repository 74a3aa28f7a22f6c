/*
 * Fires the listener whenever a scroll event leaves the last adapter item inside the visible
 * window of a linear layout; it checks on every scroll callback and does nothing to suppress
 * repeat calls.
 */
package com.ralvevex.app3677.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager,
                                     private val listener: BottomScrolledListener)
    : RecyclerView.OnScrollListener() {

    interface BottomScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // For example, with 20 items, the first visible item at 14 and 6 children laid out, 14 + 6
        // >= 20 fires. An empty list gives -1 + 0 < 0, so it stays silent.
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }
}
