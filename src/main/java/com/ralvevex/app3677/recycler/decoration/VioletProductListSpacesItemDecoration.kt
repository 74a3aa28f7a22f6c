/*
 * Works out per-item insets for a grid RecyclerView so that columns stay evenly spaced when the
 * parent width doesn't divide exactly by the column count. The first column gets the outer side
 * spacing plus a correction width, and the last column mirrors it. Middle columns share the inside
 * spacing. The first row gets the top spacing and the last row the bottom spacing. A flag kept
 * between calls tells the second column that the column before it was a row start.
 */
package com.ralvevex.app3677.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int, private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int, private val gridSize: Int) : RecyclerView.ItemDecoration() {

    /**
     * Set by the call for the previous item, so a middle item's insets depend on which item
     * RecyclerView measured just before it.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val screenWidth = parent.width.toFloat()
        val screenWidthWithoutInsideGrid = screenWidth - sizeGridSpacingInside.toFloat() * (gridSize - 1)
        // Gap between the whole-column width and the width left after inside spacing, e.g. width
        // 1000, gridSize 3, inside 10: 1000/3 = 333, 980/3 = 326, bias 7.
        val biasItemWidth = parent.width / gridSize - (screenWidthWithoutInsideGrid / gridSize).toInt()

        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        if (position < gridSize) outRect.top = sizeGridSpacingTopBottom else outRect.top = sizeGridSpacingInside

        when {
            position % gridSize == 0 -> {  //  Если позиция делится на ширину сетки без остатка, то это первый элемент в ряду
                outRect.left = sizeGridSpacingRightLeft
                outRect.right = biasItemWidth
                needLeftSpacing = true
            }
            (position + 1) % gridSize == 0 -> {    //  +1 сделано для зеркального отражения. Если остаток от деления ширины сетки равен нулю, значит это последний элемент в ряду
                needLeftSpacing = false
                outRect.right = sizeGridSpacingRightLeft
                outRect.left = biasItemWidth
            }
            // Second column just after a row start, e.g. gridSize 3 position 1: left 10-7 = 3, and
            // since (1+2)%3 == 0 its right is also 3.
            needLeftSpacing -> {
                needLeftSpacing = false
                outRect.left = sizeGridSpacingInside - biasItemWidth
                if ((position + 2) % gridSize == 0) {
                    outRect.right = sizeGridSpacingInside - biasItemWidth
                } else {
                    outRect.right = sizeGridSpacingInside / 2
                }
            }
            else -> {
                if ((position + 2) % gridSize == 0) {
                    needLeftSpacing = false
                    outRect.left = sizeGridSpacingInside / 2
                    outRect.right = sizeGridSpacingInside - biasItemWidth
                } else {
                    needLeftSpacing = false
                    outRect.left = sizeGridSpacingInside / 2
                    outRect.right = sizeGridSpacingInside / 2
                }
            }
        }

        // With 7 items and gridSize 3, (7-1)/3 = 2, so only position 6 matches the last row.
        val mPosition = parent.getChildAdapterPosition(view)
        // Only items in the last row get bottom spacing; every other item gets zero.
        if (mPosition / gridSize == (parent.adapter!!.itemCount - 1) / gridSize) outRect.bottom = sizeGridSpacingTopBottom else outRect.bottom = 0
    }
}
