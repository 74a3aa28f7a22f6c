/*
 * Shows a product option as its name plus a color swatch parsed from option.value; a white value
 * gets a black border so the swatch stays visible against the row.
 */
package com.ralvevex.app3677.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape

import kotlinx.android.synthetic.main.item_color_option_substance.view.*

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Used only for the exact value "#ffffff", while every other color gets width 0.
         */
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }

    fun bind(option: Option) {
        with(itemView) {
            optionNameTv.text = option.name
            // Exact string match: "#FFFFFF" differs in case, so it gets no border.
            if (option.value == WHITE_COLOR)
                setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
            else
                setupColorBorder(0, Color.WHITE, this)
            // Color.parseColor throws IllegalArgumentException if the value is not a color string
            // it accepts.
            dimensionColor.colorizeBackgroundShape(Color.parseColor(option.value))
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.dimensionColor.borderWidth = width
        itemView.dimensionColor.borderColor = color
    }
}
