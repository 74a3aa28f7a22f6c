package com.ralvevex.app3677.model.shop.productdetails

import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.option.Option

/**
 * The product's dimensions as a table: each dimension is a row, each option name a column. At most
 * one value is selected per name; a value is disabled when no in-stock row holds it together with
 * the values selected under the other names.
 */
class OptionsTable(private val rows: List<Dimension>) {

    enum class OptionState {
        ENABLED,
        SELECTED,
        DISABLED
    }

    /**
     * Each option name with its distinct values, in the order the rows list them.
     */
    val nameToCardinal: Map<String, List<Option>> = LinkedHashMap<String, MutableList<Option>>().apply {
        rows.flatMap { it.options }.forEach { option ->
            val values = getOrPut(option.name) { mutableListOf() }
            if (!values.contains(option)) {
                values.add(option)
            }
        }
    }

    private val selected = HashMap<String, Option>()

    /**
     * The row matching every selected value, once each name has a selection.
     */
    val selectedRow: Dimension?
        get() = if (hasUnselectedOption) null else rows.firstOrNull { matches(it, selected.values) }

    val hasUnselectedOption: Boolean
        get() = nameToCardinal.keys.any { !selected.containsKey(it) }

    /**
     * Selects the option, or clears it when it is already selected. A disabled option is ignored.
     */
    fun toggleOption(option: Option) {
        when (getOptionState(option)) {
            OptionState.SELECTED -> selected.remove(option.name)
            OptionState.ENABLED -> selected[option.name] = option
            OptionState.DISABLED -> Unit
        }
    }

    fun getOptionState(option: Option): OptionState {
        if (selected[option.name] == option) {
            return OptionState.SELECTED
        }
        val others = selected.filterKeys { it != option.name }.values + option
        val available = rows.any { !it.isOutOfStock() && matches(it, others) }
        return if (available) OptionState.ENABLED else OptionState.DISABLED
    }

    private fun matches(row: Dimension, options: Collection<Option>): Boolean =
            options.all { row.options.contains(it) }
}
