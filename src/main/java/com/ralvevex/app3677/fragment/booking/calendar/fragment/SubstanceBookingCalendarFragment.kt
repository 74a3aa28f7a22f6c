/*
 * Concrete date-then-time booking calendar that uses the substance layout, toolbar and adapters.
 * On top of the base flow, it builds a horizontal list of time slots and supplies date and staff
 * adapters bound to the base class click handlers. Toolbar titles go to the custom toolbar instead
 * of the standard one. newInstance packs the service id, category name, description and additional
 * service ids into the arguments bundle.
 */
package com.ralvevex.app3677.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app3677.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app3677.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app3677.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
                                         BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_substance

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Called after super so the base views, including toolbar, are already bound.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label is shown only when no additional service ids are passed.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    override fun initTimesRecycler() {
        timesRv.apply {
            setHasFixedSize(true)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Fills the lateinit adapter from the base class, which the date, time and staff click
            // handlers depend on.
            bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
            adapter = bookingTimesAdapter
        }
    }

    /**
     * The custom getter builds a new adapter on every read, each wired to the base
     * onBookingDateClick.
     */
    override val datesAdapter: SubstanceBookingDateAdapter
        get() = SubstanceBookingDateAdapter(onBookingDateClick)

    /**
     * The getter builds a new adapter on every read, wired to the overridden
     * onBookingStaffItemClick.
     */
    override val staffAdapter: SubstanceBookingStaffAdapter
        get() = SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)

    companion object {
        // Simple class name of this fragment.
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        fun newInstance(
            serviceId: Int,
            categoryName: String,
            description: String,
            additionalServiceIds: List<Int>
        ): SubstanceBookingCalendarFragment {

            val fragment = SubstanceBookingCalendarFragment()
            val bundle = Bundle()
            // Argument keys are plain string literals, so the code that reads them must use
            // exactly the same strings.
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            // putIntegerArrayList needs an ArrayList, so the list is copied. An empty list is
            // stored as an empty ArrayList.
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
