package com.ralvevex.app3677.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of dots under a horizontal list, one per item, with the selected item's dot larger and
 * darker. It follows the list it is attached to.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val selectedDotRadius = 4 * density
    private val dotSpacing = 10 * density
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val selectedDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

    private var recyclerView: RecyclerView? = null
    private var selectedPosition = 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        invalidate()
    }

    /**
     * Called with the list's first fully visible position once scrolling settles; a negative
     * position (none fully visible) keeps the current dot.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position >= 0) {
            selectedPosition = position
            invalidate()
        }
    }

    fun resetState() {
        selectedPosition = 0
        invalidate()
    }

    private fun itemCount() = recyclerView?.adapter?.itemCount ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount()
        if (count <= 1) return
        val totalWidth = (count - 1) * dotSpacing
        val startX = width / 2f - totalWidth / 2f
        val centerY = height / 2f
        for (index in 0 until count) {
            val x = startX + index * dotSpacing
            if (index == selectedPosition) {
                canvas.drawCircle(x, centerY, selectedDotRadius, selectedDotPaint)
            } else {
                canvas.drawCircle(x, centerY, dotRadius, dotPaint)
            }
        }
    }
}
