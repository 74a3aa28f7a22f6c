package com.ralvevex.app3677.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.util.dp2px

/**
 * Leaves half of SPACE_DP left and right of every item, so neighbours are SPACE_DP apart.
 */
class HorizontalSpaceItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpace = dp2px(context.resources, SPACE_DP) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
    }

    companion object {
        private const val SPACE_DP = 8f
    }
}
