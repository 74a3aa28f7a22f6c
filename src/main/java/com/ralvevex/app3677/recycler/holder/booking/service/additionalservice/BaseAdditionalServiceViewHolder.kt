/*
 * Base for the view holders of additional-service items. Subclasses implement bind for one service
 * and its selection state. They use the two helpers to turn a price list into text with the menu's
 * currency, and a duration number into text with the item view's context.
 */
package com.ralvevex.app3677.recycler.holder.booking.service.additionalservice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View,
                                               protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    protected fun getFormattedPrice(prices: List<Price>): String =
            getBookingServiceFormattedPrice(menuController.currency, prices)

    protected fun getFormattedDuration(duration: Int): String =
            getBookingServiceDuration(root.context, duration)
}
