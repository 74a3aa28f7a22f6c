/*
 * Lists the booking services of one category and styles the toolbar and status bar. It has no
 * panel: when a picked service has additional services, it moves to a separate additional-services
 * screen and passes the whole service along.
 */
package com.ralvevex.app3677.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view
import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.status_bar_holder)

    override fun recyclerAdapter(): VioletBookingServiceAdapter =
            VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Unlike the panel-based variant, the base handler runs first here, and navigation follows
     * only when the service has at least one additional service.
     */
    override val onBookingServiceItemClick: ((bookingService: BookingService, position: Int) -> Unit) = { bookingService, pos ->
        super.onBookingServiceItemClick(bookingService, pos)
        if (bookingService.additionalServices.isNotEmpty()) {
            menuController.navigationController.goBookingAdditionalServices(bookingService)
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_violet

    companion object {
        /**
         * The arguments use the same category id and name keys as the other booking services
         * fragment.
         */
        fun newInstance(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
            val fragment = VioletBookingServicesFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
