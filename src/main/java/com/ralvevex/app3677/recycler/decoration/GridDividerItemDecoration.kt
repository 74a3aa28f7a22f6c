/*
 * Reserves dividerSize pixels to the right of and below every cell and paints the drawable into
 * those strips beneath the children. The size comes from the drawable's intrinsic height each time
 * it is read and falls back to 1 px.
 */
package com.ralvevex.app3677.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable as a border line on the right and bottom of every cell of a grid, leaving room
 * for it.
 */
class GridDividerItemDecoration(context: Context, @DrawableRes dividerRes: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerRes)

    /**
     * A missing drawable, or one whose intrinsic height is 0 or negative (such as -1), still gets
     * 1 px.
     */
    private val dividerSize: Int
        get() = divider?.intrinsicHeight?.takeIf { it > 0 } ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, dividerSize, dividerSize)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a drawable, getItemOffsets still reserves the strips and they are left empty.
        val divider = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            // The right strip runs dividerSize past the child's bottom, so it fills the corner
            // where it meets the bottom strip.
            divider.setBounds(child.right, child.top, child.right + dividerSize, child.bottom + dividerSize)
            divider.draw(canvas)
            divider.setBounds(child.left, child.bottom, child.right, child.bottom + dividerSize)
            divider.draw(canvas)
        }
    }
}
