/*
 * Lays out a product's options in a grid RecyclerView whose column count is how many measured
 * option widths fit across the list. Setup waits for the pre-draw pass so the list has a real
 * width, then installs the layout manager and the ProductOptionsAdapter. A spare TextView from the
 * adapter is re-measured with each option's text to size text cells in spans. An adapter data
 * observer copies the adapter's selected dimension into the product model whenever the adapter
 * reports a change.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.base

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app3677.model.shop.productdetails.OptionsTable
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.util.extension.android.doOnPreDraw

class OptionsController(
        private val productModel: BaseProductModel,
        private val productOptionsRv: RecyclerView,
        menuController: MenuController) {

    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }
    /**
     * Throws if productModel.dimensions is null; the observer is registered here, before the
     * adapter is attached to the list.
     */
    private val productOptionsAdapter: ProductOptionsAdapter = ProductOptionsAdapter(OptionsTable(productModel.dimensions!!), menuController)
        .apply { registerAdapterDataObserver(pickedDimensionObserver) }
    private val dummyTextItem: TextView = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    init {
        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        }
    }

    private val maxSpanCount: Int
        get() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount

    private val spanWidth: Float
        get() = productOptionsRv.width * 1f / maxSpanCount

    val selectedDimension: Dimension?
        get() = productOptionsAdapter.selectedDimension

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        // Integer division: a 1000-pixel list with 240-pixel items gives 4 columns, using whatever
        // text the dummy item holds at this moment.
        val spanCount = view.width / itemWidth

        productOptionsAdapter.maxSpanCount = spanCount

        val lookupSpanSize = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A title takes the whole row, a text option is sized by its text, a colour takes a
                // single span
                val itemViewType = productOptionsAdapter.getItemViewType(position)
                return when (itemViewType) {
                    ProductOptionsAdapter.TITLE -> maxSpanCount
                    ProductOptionsAdapter.OPTION_TEXT -> calculateSpanSizeForText(position)
                    ProductOptionsAdapter.OPTION_COLOR -> 1
                    else -> throw IllegalStateException("Unexpected item type=" + itemViewType)
                }
            }
        }

        return GridLayoutManager(view.context, spanCount).apply { spanSizeLookup = lookupSpanSize }
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        dummyTextItem.text = productOptionsAdapter.getItem(position)?.value
        // Rounds the text width up to whole spans, e.g. 300 px over 250-px spans gives floor(1.2)
        // + 1 = 2, then caps it at the full row.
        val textItemWidthIntUp = Math.floor(itemWidth * 1.0 / spanWidth).toInt() + 1
        return Math.min(textItemWidthIntUp, maxSpanCount)
    }

    private val itemWidth: Int
        get() {
            // A spec of 0 means unspecified, so this is the text's natural width, with the margins
            // added below.
            dummyTextItem.measure(0, 0)
            val margins = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
            val marginsWidth = margins.leftMargin + margins.rightMargin
            return dummyTextItem.measuredWidth + marginsWidth
        }
}
