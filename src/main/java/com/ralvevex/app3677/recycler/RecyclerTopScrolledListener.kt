/*
 * Calls the listener on a scroll event when the last visible position plus the number of laid-out
 * children reaches the adapter's item count, rechecking on every scroll callback.
 */
package com.ralvevex.app3677.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener)
    : RecyclerView.OnScrollListener() {

    interface TopScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // For example, with 20 items, the last visible item at 14 and 6 children, 14 + 6 >= 20
        // fires. With no items, -1 + 0 < 0, so nothing is called.
        if (lastVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }
}
