package com.ralvevex.app3677.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * A MagicIndicator navigator that draws one thumb drawable over the slot of the current page: the
 * width is split into one slot per page and the thumb follows the pager's scrolling.
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    private var itemsCount = 0
    private var position = 0
    private var positionOffset = 0f

    fun setItemsCount(count: Int) {
        itemsCount = count
        requestLayout()
        invalidate()
    }

    fun setPosition(position: Int) {
        this.position = position
        positionOffset = 0f
        invalidate()
    }

    /**
     * Places the thumb for the current page once the view knows its size.
     */
    fun syncUi() {
        updateThumbBounds()
        invalidate()
    }

    private fun updateThumbBounds() {
        if (itemsCount <= 0 || width == 0) {
            thumb.setBounds(0, 0, 0, 0)
            return
        }
        val slotWidth = width.toFloat() / itemsCount
        val left = ((position + positionOffset) * slotWidth).toInt()
        thumb.setBounds(left, 0, (left + slotWidth).toInt(), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateThumbBounds()
        thumb.draw(canvas)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        setPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onAttachToMagicIndicator() {
        syncUi()
    }

    override fun onDetachFromMagicIndicator() {
    }

    override fun notifyDataSetChanged() {
        syncUi()
    }
}
