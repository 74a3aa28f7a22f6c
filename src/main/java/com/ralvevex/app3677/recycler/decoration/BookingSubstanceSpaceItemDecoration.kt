package com.ralvevex.app3677.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.util.dp2px

/**
 * Spaces the items of a horizontal booking list (dates, staff, recommended dates) apart, with the
 * same space before the first and after the last.
 */
class BookingSubstanceSpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = dp2px(context.resources, SPACE_DP)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) space else space / 2
        outRect.right = if (position == itemCount - 1) space else space / 2
    }

    companion object {
        private const val SPACE_DP = 8
    }
}
