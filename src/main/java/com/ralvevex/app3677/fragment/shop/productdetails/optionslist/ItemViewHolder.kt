/*
 * Base RecyclerView holder for one option button: it colors the button's state drawable once when
 * created, then on each bind sets checked and enabled from the option's state and routes clicks to
 * the option callback.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.OptionsTable
import com.ralvevex.app3677.model.shop.productdetails.option.Option

open class ItemViewHolder(
    root: View,
    backgroundColorStateList: ColorStateList,
    onClick: (Option) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val onClick = onClick
    private val button: View = root.findViewById(R.id.button)

    /**
     * The view with id button must implement Checkable, or building the holder throws
     * ClassCastException.
     */
    private val checkable: Checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    // Fills the first state drawable and strokes the other two with the given colors
    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        // Expects a selector with at least three GradientDrawable children, or the casts and index
        // lookups throw.
        val stateListDrawable = button.background as StateListDrawable
        val state = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val children = state.children
        val fillGradientDrawable = children[0] as GradientDrawable
        val strokeOverlayDrawable = children[2] as GradientDrawable
        val strokeSelectedDrawable = children[1] as GradientDrawable

        fillGradientDrawable.color = backgroundColorStateList
        // Stroke width passed to setStroke is in pixels, so these outlines are 2 px wide.
        strokeOverlayDrawable.setStroke(2, backgroundColorStateList)
        strokeSelectedDrawable.setStroke(2, backgroundColorStateList)
    }

    @CallSuper
    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // Only SELECTED checks the button and only DISABLED disables it; any other state leaves it
        // unchecked and enabled.
        checkable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        button.isEnabled = optionState != OptionsTable.OptionState.DISABLED
        // The listener is set again on each bind so a recycled holder reports the option it
        // currently shows.
        button.setOnClickListener { onClick.invoke(optionModel) }
    }
}
