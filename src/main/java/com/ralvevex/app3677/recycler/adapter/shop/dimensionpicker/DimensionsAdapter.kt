/*
 * Holds the options of the chosen dimension together with the subset shown as selected, and asks
 * the shop template for a colour or text holder for each row. addAll replaces the list and marks
 * every new option selected. setPreviousSelectedOptions can then narrow that selection. Each bind
 * passes the option and whether selectedOptions contains it, so a changed selection appears only
 * after a notify or some other rebind.
 */
package com.ralvevex.app3677.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.model.shop.DimensionsModel
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.model.shop.productdetails.option.OptionType
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

/**
 * Shows the options of the picked dimension, colours with the template's colour row and the rest
 * as text. Only options still offered by the product count as selected.
 */
class DimensionsAdapter(private val shopTemplate: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; adapter positions index straight into this list.
     */
    private val options = mutableListOf<Option>()
    /**
     * Subset of options drawn as selected; it is checked with contains, so it depends on Option's
     * equals.
     */
    private val selectedOptions = mutableListOf<Option>()

    /**
     * A null list gives an empty adapter. Every new option starts selected, so calling this after
     * setPreviousSelectedOptions throws that narrowing away.
     */
    fun addAll(options: List<Option>?) {
        this.options.clear()
        this.options.addAll(options.orEmpty())
        selectedOptions.clear()
        selectedOptions.addAll(this.options)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so later addAll or setPreviousSelectedOptions
     * calls change what the caller holds.
     */
    fun getSelectedOptions(): List<Option> = selectedOptions

    /**
     * Keeps as selected only the shown options that the given option names still offer.
     */
    fun setPreviousSelectedOptions(available: List<DimensionsModel>, notify: Boolean) {
        // Filters the full options list rather than the previous selection, so an option dropped
        // earlier can come back. Example: options A and B are both named Size and available has an
        // entry titled Size whose options hold only A; the selection becomes [A].
        selectedOptions.clear()
        selectedOptions.addAll(options.filter { option ->
            available.any { it.title == option.name && it.options.contains(option) }
        })
        // With notify false the rows keep their old highlight until something rebinds them.
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int =
            if (options[position].type == OptionType.COLOR) COLOR_VIEW_TYPE else TEXT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == COLOR_VIEW_TYPE) {
            shopTemplate.getDimensionColorViewHolder(inflater, parent)
        } else {
            shopTemplate.getDimensionTextViewHolder(inflater, parent)
        }
    }

    /**
     * A holder that is not a BaseDimensionViewHolder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        (holder as? BaseDimensionViewHolder)?.bind(option, selectedOptions.contains(option))
    }

    override fun getItemCount(): Int = options.size

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }
}
