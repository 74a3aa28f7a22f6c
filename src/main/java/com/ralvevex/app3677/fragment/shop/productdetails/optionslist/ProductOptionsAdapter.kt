/*
 * Flattens the option groups of an OptionsTable into one RecyclerView list in which each group
 * begins with a title row, followed by its options shown as text or color rows. Tapping an option
 * toggles it in the table and rebinds every row, and each bind reads that option's current state
 * back from the table. Fonts, colors and title margin come from the menu controller's shop
 * template.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.OptionsTable
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.model.shop.productdetails.option.OptionType
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.util.extension.android.inflate

class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var maxSpanCount: Int = 0

    private lateinit var recyclerView: RecyclerView

    /**
     * Built on first use from the attached RecyclerView's context, so it must not be read before
     * onAttachedToRecyclerView; onCreateViewHolder reads it only after attach, and all item
     * holders share the one instance.
     */
    private val backgroundColors: ColorStateList by lazy {
        menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController)
    }

    private val textColors: ColorStateList by lazy {
        menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController)
    }

    private val optionFont: Int = menuController.shopTemplate.textOptionFont
    private val titleFont: Int = menuController.shopTemplate.optionTitleFont

    /**
     * Rebinds all rows, not just the tapped one, so that each row reads its state from the table
     * again after the toggle.
     */
    private val onItemClickListener: OnItemClickListener = { optionModel ->
        optionsTable.toggleOption(optionModel)
        notifyDataSetChanged()
    }

    /**
     * Group names in natural String order, which fixes the order in which groups appear on screen.
     */
    private val titles: List<String> = optionsTable.nameToCardinal.keys.toMutableList().apply { this.sort() }

    // A null entry marks a group title, followed by the options of that group
    private val indexToOption: List<Option?> = mutableListOf<Option?>().apply {
        // For groups {Size: [S, M], Color: [Red]} this yields [null, Red, null, S, M], with title
        // rows at positions 0 and 2.
        titles.forEach { title ->
            this.add(null)
            optionsTable.nameToCardinal.getValue(title).forEach { this.add(it) }
        }
    }

    private val titleMarginTopDp = menuController.shopTemplate.optionTitleMarginTopDp

    /**
     * Both read straight through to the table, so they reflect the latest toggle.
     */
    val selectedDimension: Dimension?
        get() = optionsTable.selectedRow

    val hasUnselectedOption: Boolean
        get() = optionsTable.hasUnselectedOption

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return indexToOption.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TITLE -> {
                val view = parent.inflate(R.layout.item_product_option_group_title)
                        as TextView
                // Title rows get the template's title font and a top margin converted from dp to
                // pixels.
                view.typeface = ResourcesCompat.getFont(parent.context, titleFont)
                (view.layoutParams as ViewGroup.MarginLayoutParams)
                        .topMargin = dp2px(parent.resources, titleMarginTopDp)
                TitleViewHolder(view)
            }
            OPTION_TEXT -> {
                val view = createTextOptionView(parent)
                TextViewHolder(view, backgroundColors, textColors, onItemClickListener)
            }
            OPTION_COLOR -> {
                val view = parent.inflate(R.layout.item_product_option_color)
                ColorViewHolder(view, backgroundColors, onItemClickListener)
            }
            else -> throw IllegalArgumentException("Illegal viewType=" + viewType)
        }
    }

    fun createTextOptionView(parent: ViewGroup): TextView {
        val view = parent.inflate(R.layout.item_product_option_text)
                as TextView
        view.typeface = ResourcesCompat.getFont(parent.context, optionFont)
        return view
    }

    /**
     * Null entries are titles; COLOR options use the color layout and every other type uses the
     * text layout.
     */
    override fun getItemViewType(position: Int): Int {
        val option: Option? = indexToOption[position]
        return if (option == null) TITLE
        else when {
            option.type == OptionType.COLOR -> OPTION_COLOR
            option.type == OptionType.COLOR -> throw IllegalStateException()
            else -> OPTION_TEXT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option: Option? = indexToOption[position]
        // A title row shows the name of the option right after it, the first of its group; option
        // rows get their state from the table at bind time.
        when (holder) {
            is TitleViewHolder -> holder.bind(indexToOption[position + 1]!!.name)
            is ItemViewHolder -> holder.bind(option!!, optionsTable.getOptionState(option))
        }
    }

    /**
     * Returns null at title positions.
     */
    fun getItem(position: Int): Option? {
        return indexToOption[position]
    }

    companion object {

        /**
         * View types returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TITLE = 0
        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2
    }
}

/**
 * Called with the option that was tapped.
 */
typealias OnItemClickListener = (Option) -> Unit
