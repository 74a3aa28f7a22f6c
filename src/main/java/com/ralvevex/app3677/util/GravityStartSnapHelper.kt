package com.ralvevex.app3677.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the list so that an item starts at the list's start edge instead of its centre. Once the
 * last item is fully shown the list stays where it is.
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val list = targetView.parent as View
        val distance = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            distance[0] = targetView.left - list.paddingLeft
        } else {
            distance[1] = targetView.top - list.paddingTop
        }
        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION
                || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val firstView = layoutManager.findViewByPosition(firstPosition) ?: return null
        // An item scrolled out by more than half gives way to the next one.
        val isMostlyShown = if (layoutManager.canScrollHorizontally()) {
            firstView.right >= firstView.width / 2
        } else {
            firstView.bottom >= firstView.height / 2
        }
        return if (isMostlyShown) firstView else layoutManager.findViewByPosition(firstPosition + 1)
    }
}
