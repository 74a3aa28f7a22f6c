/*
 * Lists the booking services of one category and, when the picked service has additional services,
 * opens a panel fragment for choosing them. The panel reports back through three listener
 * callbacks. Each extra the user toggles goes to the presenter. The next button closes the panel
 * and opens the booking calendar with the presenter's service id and chosen extra ids. Collapsing
 * the panel clears the picks and the adapter selection. The panel is built in onViewCreated, so
 * item clicks depend on that having run first.
 */
package com.ralvevex.app3677.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment :
        BaseBookingServicesFragment(),
        SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun recyclerAdapter(): SubstanceBookingServiceAdapter =
            SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    /**
     * The base handler runs for every tap, with or without extras, and only after the panel has
     * been handled here.
     */
    override val onBookingServiceItemClick: ((bookingService: BookingService, position: Int) -> Unit) = { bookingService, pos ->
        val additionalServices = bookingService.additionalServices
        if (additionalServices.isNotEmpty()) {
            // Earlier extra picks are cleared before a new service's extras are shown, so ids from
            // another service don't carry over.
            presenter.clearAdditionalServices()
            with(additionalServicePanelFragment) {
                // A second tap while the panel is already added neither shows it again nor
                // replaces its content.
                if (!isAdded) {
                    show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
                }
            }
        }
        super.onBookingServiceItemClick(bookingService, pos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // A fresh panel is built each time the view is created, and the lateinit field must be set
        // before any item click, since the click handler reads it.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
                .apply {
                    setOnNextButtonClickListener(this@SubstanceBookingServicesFragment)
                    setOnAdditionalServiceClickListener(this@SubstanceBookingServicesFragment)
                    setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment)
                }
        // A panel restored after recreation has lost the pick it was opened for, so it is closed.
        (menuController.activity.supportFragmentManager.findFragmentByTag(SubstanceBookingAdditionalServicesPanelFragment.TAG)
                as? SubstanceBookingAdditionalServicesPanelFragment)
                ?.apply { setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment) }?.dismiss()
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        // The category name and description come from the panel, and the panel is closed before
        // moving on.
        additionalServicePanelFragment.dismiss()
        menuController.navigationController
                .goBookingCalendar(presenter.serviceId, categoryName, description, presenter.getAdditionalServiceIds())
    }

    /**
     * isAdd tells the presenter whether this extra id is being added to or removed from the
     * selection.
     */
    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    /**
     * Collapsing means the pick was abandoned, so the extras, the stored service id and the list
     * selection are all reset together.
     */
    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        presenter.clearAdditionalServices()
        presenter.serviceId = -1
        recyclerAdapter.unSelectAll()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_substance

    companion object {
        /**
         * The arguments use the same keys as the other booking services fragment.
         */
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
            val fragment = SubstanceBookingServicesFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
