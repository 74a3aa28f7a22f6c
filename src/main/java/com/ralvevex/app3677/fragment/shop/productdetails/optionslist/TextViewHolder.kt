/*
 * Shows a text option row: the ItemViewHolder base handles the background colors and the click
 * callback, while this holder sets the text colors once at construction and, on each bind, runs
 * the base bind before putting the option's value in the button.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.OptionsTable
import com.ralvevex.app3677.model.shop.productdetails.option.Option

class TextViewHolder(root: View,
                     backgroundColors: ColorStateList,
                     textColors: ColorStateList,
                     onClick: OnItemClickListener) : ItemViewHolder(root, backgroundColors, onClick) {

    /**
     * A ColorStateList, so the text color follows the button's state without being reset on each
     * bind.
     */
    private val button: TextView = root.findViewById<TextView>(R.id.button).apply {
        this.setTextColor(textColors)
    }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
