/*
 * Wraps another SpinnerAdapter and puts a placeholder row, showing nothingText, at position 0. All
 * other positions are shifted down by EXTRA and passed to the wrapped adapter. Every row it builds
 * gets the same font, text colour and text size, and dropdown rows also get side padding. Data-set
 * observers are registered on the wrapped adapter, and the placeholder row cannot be selected.
 */
package com.ralvevex.app3677.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.dp2px

class NothingSelectedSpinnerAdapter : SpinnerAdapter, ListAdapter {

    companion object {
        /**
         * The number of rows added in front of the wrapped adapter's rows; every position is
         * shifted by this amount when it is passed on.
         */
        private const val EXTRA = 1
        private const val HORIZONTAL_PADDING = 10
        private const val FONT_SIZE = 14
    }

    private val adapter: SpinnerAdapter
    private val nothingSelectedLayout: Int
    private val nothingSelectedDropdownLayout: Int
    private val layoutInflater: LayoutInflater
    private val context: Context
    private val nothingText: String
    private var font: Typeface?

    constructor(spinnerAdapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                context: Context,
                nothingText: String) : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    /**
     * A dropdown layout of -1, which the shorter constructor passes, means the placeholder row is
     * drawn in the dropdown as an empty View.
     */
    constructor(adapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                nothingSelectedDropdownLayout: Int,
                context: Context,
                nothingText: String) {
        this.adapter = adapter
        this.nothingSelectedLayout = nothingSelectedLayout
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout
        layoutInflater = LayoutInflater.from(context)
        this.context = context
        this.nothingText = nothingText
        font = ResourcesCompat.getFont(context, R.font.montserrat_regular)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val textView: TextView
        // Both the placeholder layout and the wrapped adapter's views must contain a TextView with
        // id android.R.id.text1, or styling it below fails.
        if (position == 0) {
            view = getNothingSelectedView(parent)
            textView = view.findViewById(android.R.id.text1)
            textView.text = nothingText
        } else {
            // convertView is never reused, so the wrapped adapter builds a new view for each call.
            // For example, spinner position 2 maps to the wrapped adapter's position 1.
            view = adapter.getView(position - EXTRA, null, parent)
            textView = view.findViewById(android.R.id.text1)
        }
        // Only the left padding is cleared; the top, right and bottom padding are kept from the
        // view.
        view.setPadding(0,
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom)

        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        textView.textSize = FONT_SIZE.toFloat()

        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Without a dropdown layout the placeholder row in the open list is a bare View with no
        // content.
        if (position == 0) return if (nothingSelectedDropdownLayout == -1) View(context) else getNothingSelectedDropdownView(parent)

        val view = adapter.getDropDownView(position - EXTRA, null, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)

        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        // The left and right padding are 10 dp, converted to pixels for this screen.
        textView.setPadding(dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                            view.paddingTop,
                            dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                            view.paddingBottom)
        textView.textSize = FONT_SIZE.toFloat()

        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter yields 0 rows, so no placeholder is shown; three wrapped items
        // yield 4 rows.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getItem(position: Int): Any? {
        // The placeholder row has no data item, so it returns null.
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    override fun getItemId(position: Int): Long {
        // The placeholder at position 0 gets the id -1 (0 minus EXTRA), and every other position
        // uses the wrapped adapter's id.
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    /**
     * Delegated to the wrapped adapter, which matches getCount returning 0 only when that adapter
     * has no items.
     */
    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    /**
     * Observers attach to the wrapped adapter, so its changes refresh the spinner that uses this
     * wrapper.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    /**
     * Reports false because the placeholder row is disabled, as isEnabled below shows.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * All rows share one view type, including the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEnabled(position: Int): Boolean {
        // Position 0 cannot be picked, so the placeholder only shows until the user chooses a real
        // item.
        return position != 0
    }
}
