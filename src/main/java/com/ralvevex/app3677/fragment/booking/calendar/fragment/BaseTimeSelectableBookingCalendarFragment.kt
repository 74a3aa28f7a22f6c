/*
 * Base fragment for calendar screens where the user picks a date and then a time slot. It creates
 * a SubstanceBookingCalendarPresenter and forwards date, time, staff and month-arrow clicks to it.
 * Every date or staff change clears the highlighted time and the presenter's selected item, so no
 * slot from an earlier list stays chosen. Subclasses must assign the time adapter before any click
 * or free-times update arrives.
 */
package com.ralvevex.app3677.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app3677.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(),
                                                           BookingCalendarContract.SubstanceView {

    /**
     * Assigned by subclasses (see initTimesRecycler in SubstanceBookingCalendarFragment); reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initViews()
    }

    /**
     * Overrides must call super, or the next button loses its brand-gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getBookingCalendarPresenter(
        serviceId: Int,
        additionalServiceIds: List<Int>
    ): SubstanceBookingCalendarPresenter {

        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()

        // Switching month selects the first date before notifying the presenter
        arrowLeft.setOnClickListener {
            // The guard skips the reset when no dates are loaded, so index 0 is never selected in
            // an empty list.
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowLeftClicked()
        }
        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick.invoke(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list hides the whole dates container and leaves the adapter's old dates in
        // place; they are not visible while the container is hidden.
        containerRecyclerDates.setVisible(!dates.isEmpty())
        if (!dates.isEmpty()) {
            bookingDatesAdapter.setDates(dates)
            // Brings the first date into view after the list is replaced, for example after a
            // month switch.
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }

    /**
     * The order matters: the time highlight and selected item are cleared before the position is
     * stored and the presenter is notified. Example: tapping date 3 highlights index 3, unselects
     * every time, sets the selected item to null, stores position 3 and then calls
     * onBookingDateClicked.
     */
    protected val onBookingDateClick: (Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)

        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

     /**
      * Highlights the tapped slot and stores its item; nothing else is reset, so the chosen date
      * stays selected.
      */
     protected val onBookingTimeClick: (CalendarItem, Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * Runs the base staff handling first, then drops any chosen time, so a slot picked for the
     * previous staff member is not kept.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId, position ->
        super.onBookingStaffItemClick.invoke(staffId, position)

        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }
}
