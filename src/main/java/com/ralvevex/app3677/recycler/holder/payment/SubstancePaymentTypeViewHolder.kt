/*
 * Substance styling of a payment option, driven by the brand gradient that MenuController supplies
 * when the row is selected.
 */
package com.ralvevex.app3677.recycler.holder.payment

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3677.model.settings.brandgradient.colors

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController) : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        // The gradient is read on each select rather than cached, so the value MenuController
        // holds at that moment is used.
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        // Text takes the gradient's first color, while the unselected state resets both background
        // and text color to fixed resources.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
