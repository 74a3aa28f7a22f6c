/*
 * Shared base for booking-service lists. It owns the service list and the single-selection state,
 * binds rows and forwards clicks, while each subclass only supplies onCreateViewHolder with its
 * own layout and holder. selectItem moves the highlight and unSelectAll clears it.
 */
package com.ralvevex.app3677.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(
        private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit) :
        RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices: MutableList<BookingService> = mutableListOf()
    /**
     * -1 means no row is highlighted.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Passes the service and its bound position to the lambda given to the constructor.
            onBookingServiceItemClickListener.invoke(bookingServices[position], position)
        }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Redraws the newly chosen row and the previous one. For example, choosing 2 after 0
        // redraws rows 2 and 0, and row 2 is left highlighted.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Redraws the previously highlighted row so that it binds as unselected.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
