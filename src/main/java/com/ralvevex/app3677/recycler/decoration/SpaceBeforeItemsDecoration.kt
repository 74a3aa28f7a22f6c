package com.ralvevex.app3677.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space pixels above (vertical lists) or left of (horizontal lists) every item, so the
 * first item is also spaced from the list's edge.
 */
class SpaceBeforeItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}
