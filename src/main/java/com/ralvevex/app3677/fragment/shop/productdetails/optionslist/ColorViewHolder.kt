/*
 * Option row holder that, on top of the shared checked and enabled handling, tints the button
 * image with the color stored as the option's value.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.OptionsTable
import com.ralvevex.app3677.model.shop.productdetails.option.Option

class ColorViewHolder(
    root: View,
    backGroundColorStateList: ColorStateList,
    onClick: (Option) -> Unit
) : ItemViewHolder(root, backGroundColorStateList, onClick) {

    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)

        // A one-entry list, so the parsed color is the tint whatever the button's state;
        // Color.parseColor throws IllegalArgumentException when the value is not a color string
        // such as "#FF0000".
        imageView.imageTintList = ColorStateList(
            arrayOf(
                intArrayOf(0)
            ), intArrayOf(
                Color.parseColor(optionModel.value)
            )
        )
    }
}
