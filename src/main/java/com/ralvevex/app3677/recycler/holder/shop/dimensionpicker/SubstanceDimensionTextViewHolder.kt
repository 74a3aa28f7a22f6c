/*
 * Shows a text option in the substance dimension picker as its value alone, without using the name
 * or the selected flag.
 */
package com.ralvevex.app3677.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
    }
}
