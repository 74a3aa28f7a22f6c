/*
 * A booking calendar screen that builds on the base time-selectable calendar and supplies only its
 * own layout, adapters and colouring. The menu controller supplies the brand colour, the toolbar
 * and status bar styling, and the staff and time adapters. newInstance puts the service id,
 * category name, description and additional service ids into the fragment's arguments bundle.
 */
package com.ralvevex.app3677.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app3677.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app3677.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after super has finished its own view setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()
        // Both arrow drawables are tinted white so they stay visible on the brand-coloured
        // background.
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)
        // The brand colour is read once and applied to three views so they share one background
        // colour.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_violet
    override val staffAdapter: VioletBookingStaffAdapter
        get() = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)
    override val datesAdapter: VioletBookingDateAdapter
        get() = VioletBookingDateAdapter(onBookingDateClick)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initTimesRecycler() {
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter goes into the inherited bookingTimesAdapter field as well as onto the
        // RecyclerView, so both refer to the same instance.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    companion object {
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            val bookingCalendarFragment = VioletBookingCalendarFragment()
            val arguments = Bundle()
            arguments.putInt("EXTRA_SERVICE_ID", serviceId)
            arguments.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            arguments.putString("EXTRA_DESCRIPTION", description)
            // putIntegerArrayList takes an ArrayList, so the incoming List is copied into one.
            arguments.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            bookingCalendarFragment.arguments = arguments

            return bookingCalendarFragment
        }
    }
}
