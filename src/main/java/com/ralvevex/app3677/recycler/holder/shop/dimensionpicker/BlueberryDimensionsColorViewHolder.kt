/*
 * Shows one color option in the blueberry dimension picker, with its name as text and its value as
 * a filled circle. White gets a dedicated circle drawable instead of a tinted one. The divider
 * under the row is hidden when the option is selected.
 */
package com.ralvevex.app3677.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.parseColor

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    /**
     * Both drawables are loaded once per holder and reused on every bind.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        val titleTv = itemView.findViewById<TextView>(R.id.dimensionTitleTv)
        titleTv.text = option.name
        val value = option.value

        // The comparison ignores case, so "#FFFFFF" also takes the white branch.
        if (value.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            Timber.d("ColorTag%s", value)
            // This tints the holder's circle drawable in place with the parsed value, and the !!
            // throws if the drawable failed to load.
            colorizeDrawable(circularBackgroundDrawable!!, parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
        }
        val itemDivider = itemView.findViewById<View>(R.id.itemDivider)
        // The divider shows only for unselected rows.
        itemDivider.setVisible(!isSelected)
    }
}
