/*
 * Binds one booking service into a card showing its duration and price, a horizontal list of its
 * additional services and a next button. The list's container is expanded only when the card is
 * selected. Bind runs the base binding first, then builds the list adapter, animates the
 * container, fills the text and tints the button. Each rebind replaces the adapter and the
 * button's click handler for the new item.
 */
package com.ralvevex.app3677.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app3677.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit)
    : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView = root.findViewById(R.id.booking_service_time_price)
    private val additionalServicesContainer: LinearLayout = root.findViewById(R.id.container_additional_services)
    private val recyclerAdditionalServices: RecyclerView = root.findViewById(R.id.recycler_additional_services)
    private val nextBtn: Button = root.findViewById(R.id.next_button)

    /**
     * Set only in initRecyclerView, so bind must call that before fillData reads it; a fresh
     * adapter is created on every bind.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)
        colorizeButtons(menuController.brandColor, nextBtn)

        // Reassigned on every bind so that a recycled holder passes on the service it now shows,
        // not the one it was first bound to.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener(bookingService) }
    }

    private fun getPriceDurationString(): String {
        return "$formattedDuration/$formattedPrice"
    }

    private fun fillData(bookingService: BookingService) {
        // An empty formattedPrice shows the duration alone; otherwise both values from the base
        // holder are joined with a slash, duration first, so duration D and price P give "D/P".
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, RecyclerView.HORIZONTAL, false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // The RecyclerView stays the same across binds, so adding the spacing decoration only
        // while none exists keeps the gaps from stacking up on every rebind.
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter

        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scales the container's height to 1 when selected and to 0 when not, and switches its
        // visibility as the animation starts.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }

    companion object {
        private const val HIDE_SCALE_VALUE = 0F
        private const val SHOW_SCALE_VALUE = 1F
    }
}
