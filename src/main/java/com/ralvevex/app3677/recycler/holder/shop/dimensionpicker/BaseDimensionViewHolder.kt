/*
 * Common type for dimension picker rows, so text and color holders are bound through one call that
 * takes the option and its selected state.
 */
package com.ralvevex.app3677.recycler.holder.shop.dimensionpicker

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: Option, isSelected: Boolean)
}
