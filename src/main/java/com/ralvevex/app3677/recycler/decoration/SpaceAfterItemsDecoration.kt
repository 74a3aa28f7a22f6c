package com.ralvevex.app3677.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space pixels below (vertical lists) or right of (horizontal lists) every item, so the
 * last item is also spaced from the list's edge.
 */
class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            outRect.right = space
        } else {
            outRect.bottom = space
        }
    }
}
