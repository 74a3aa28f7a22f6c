/*
 * Shows one text option in the blueberry dimension picker, with the option's name and value in two
 * text views. The row divider is hidden when the option is selected.
 */
package com.ralvevex.app3677.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        val titleTv = itemView.findViewById<TextView>(R.id.dimensionTitleTv)
        titleTv.text = option.name
        val value = option.value
        val valueTv = itemView.findViewById<TextView>(R.id.dimensionValueTv)
        valueTv.text = value
        val itemDivider = itemView.findViewById<View>(R.id.itemDivider)
        // isSelected affects only the divider, and the text is the same either way.
        itemDivider.setVisible(!isSelected)
    }
}
