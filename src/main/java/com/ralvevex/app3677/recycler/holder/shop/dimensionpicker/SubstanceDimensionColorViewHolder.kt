/*
 * Shows one color option in the substance dimension picker as a circle only, with no name and no
 * use of isSelected. White uses its own circle drawable, and any other value tints the reusable
 * circle drawable.
 */
package com.ralvevex.app3677.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.util.extension.android.colorizeDrawable

import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private var circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        val value = option.value
        // ignoreCase is true, so "#FFFFFF" and "#ffffff" both match.
        if (value.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, and
            // the !! throws if the drawable did not load.
            colorizeDrawable(circularBackgroundDrawable!!, Color.parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
        }
    }
}
