/*
 * Blueberry-styled variant of the booking services screen. It supplies its own layout, sets the
 * title straight on the toolbar, and styles the toolbar and status bar after the base setup. Its
 * adapter gets the base item click handler and the presenter's additional-service toggle. It also
 * gets a callback that opens the booking calendar with the presenter's selected service id and
 * collected additional service ids. newInstance packs the category id and name under the keys that
 * the base onViewCreated reads.
 */
package com.ralvevex.app3677.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so menuController and the bound views are ready.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val layoutRes get() = R.layout.fragment_booking_service_blueberry

    /**
     * The calendar callback takes its id from presenter.serviceId, but its title and description
     * from the service it is given.
     */
    override fun recyclerAdapter() = BlueberryBookingServiceAdapter(menuController, onBookingServiceItemClick,
            presenter::additionalServiceItemClick, { bookingService: BookingService ->
                menuController.navigationController.goBookingCalendar(presenter.serviceId, bookingService.title,
                        bookingService.description, presenter.getAdditionalServiceIds())
            })

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    companion object {
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val fragment = BlueberryBookingServicesFragment()
            val args = Bundle()
            args.putInt(BaseBookingServicesFragment.EXTRA_CATEGORY_ID, categoryId)
            args.putString(BaseBookingServicesFragment.EXTRA_CATEGORY_NAME, categoryName)
            fragment.arguments = args
            return fragment
        }
    }
}
