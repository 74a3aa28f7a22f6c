/*
 * Lists a product's options in a RecyclerView using two row kinds. getItemViewType maps each
 * option's type to text or color, onCreateViewHolder inflates the matching caller-supplied layout
 * and holder, and onBindViewHolder repeats the mapping to cast the holder back. addAll replaces
 * the whole list and triggers a full rebind.
 */
package com.ralvevex.app3677.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.model.shop.productdetails.option.OptionType
import com.ralvevex.app3677.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app3677.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class CartOptionRecyclerAdapter(@LayoutRes private val textTypeLayoutId: Int,
                                @LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for options shown as text rows. It must differ from COLOR_VIEW_TYPE, because both
     * onCreateViewHolder and onBindViewHolder branch on it.
     */
    private val TEXT_VIEW_TYPE = 0

    private val COLOR_VIEW_TYPE = 1

    private val optionList: MutableList<Option> = mutableListOf()

    /**
     * An unknown view type throws, but getItemViewType only ever returns 0 or 1.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_VIEW_TYPE -> {
                val view = viewGroup.inflate(textTypeLayoutId)
                ItemSubstanceTextOptionViewHolder(view)
            }
            COLOR_VIEW_TYPE -> {
                val view = viewGroup.inflate(colorTypeLayoutId)
                ItemSubstanceColorOptionViewHolder(view)
            }
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Because this when is an expression with no else branch, every OptionType must be mapped
     * here. For example, a COLOR option gives 1, which makes onCreateViewHolder inflate
     * colorTypeLayoutId into an ItemSubstanceColorOptionViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val option = optionList[position]
        return when (option.type) {
            OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME, OptionType.DIAGONAL, OptionType.LENGTH, OptionType.WIDTH,
            OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    /**
     * Replaces the whole list rather than appending, so an empty list clears every row. A full
     * notifyDataSetChanged then rebinds all rows.
     */
    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = optionList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val option = optionList[position]

        // The view type is recomputed from the same option, so the cast always matches the holder
        // class that onCreateViewHolder built for this type.
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

}
