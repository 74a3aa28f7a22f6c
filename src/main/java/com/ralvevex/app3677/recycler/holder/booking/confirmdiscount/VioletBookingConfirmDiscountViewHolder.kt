/*
 * Shows a booked service's title and how much its discount saves in the menu's current currency.
 * bind takes the entry matching the currency id from both the list prices and
 * calculateFinalPrices. It subtracts the final price from the list price and prefixes the result
 * with a minus and the currency's native symbol.
 */
package com.ralvevex.app3677.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3677.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(
    itemView: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.setText(bookingService.title)
        val currency = menuController.currency
        // first throws NoSuchElementException if no price carries the current currency id, and the
        // same holds for the final prices below.
        val servicePrice = bookingService.prices.first { it.currencyId == currency.id }.value
        val finalPrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value

        // The difference is written with its own toString, with no further formatting.
        discountView.text = "- ${currency.symbolNative}" + (servicePrice - finalPrice).toString()
    }
}
