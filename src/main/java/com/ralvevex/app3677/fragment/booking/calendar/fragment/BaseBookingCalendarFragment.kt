/*
 * Abstract base fragment for a booking calendar screen, where subclasses supply the layout, the
 * toolbar title, the staff and date adapters, the time recycler and the presenter. In
 * onViewCreated it reads the service id, category name, additional service ids and description
 * from the arguments, builds the presenter, sets up the recyclers, then asks the presenter for the
 * current month and the calendar. The presenter answers through the View callbacks below. A
 * successful calendar response switches the flipper to the recyclers and asks the presenter for
 * dates and free times. The next button passes the selected calendar item and staff id to booking
 * confirmation.
 */
package com.ralvevex.app3677.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app3677.model.booking.single.FullCalendar
import com.ralvevex.app3677.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3677.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app3677.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app3677.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.ExpandableTextView

import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        /**
         * Index of the flipper child holding the recyclers; the success and error callbacks both
         * switch to it.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    /**
     * Each view is looked up by id through the view delegate, so the layout from getLayoutRes
     * should contain all these ids.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)

    protected lateinit var categoryName: String

    /**
     * Assigned in onViewCreated, so getPresenter or any click handler used before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BookingCalendarContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; it supplies the refresh brand colour
        // and the navigation controller.
        menuController = context.castActivity(MenuController::class.java)
    }

    abstract fun getLayoutRes(): Int
    abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs before presenter is assigned; this works because the click lambda reads presenter
        // only when the button is pressed.
        initListeners()
        // Throws if the fragment was created without an arguments bundle.
        val arguments = arguments!!

        // Обязательные аргументы
        val serviceId = arguments.getInt(EXTRA_SERVICE_ID)
        categoryName = arguments.getString(EXTRA_SERVICE_CATEGORY_NAME)

        val additionalServiceIds: MutableList<Int> = arguments.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)

        // The presenter is built before initViewsByAdditionalServiceIds and the recycler setup, so
        // overrides and adapter callbacks can already use it.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // A missing description becomes an empty string, and an empty one hides both the text and
        // its label.
        val description = arguments.getString(EXTRA_DESCRIPTION) ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        // The recyclers are initialised before requestCalendar, so bookingStaffAdapter exists when
        // onRequestDefaultFullCalendarSuccess uses it.
        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles pull-to-refresh through onRefresh.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestCalendar()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the CATEGORY string when categoryName is null or empty.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORY))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner on pause so it is not left running while the screen is in the
        // background.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list shows only when there are no additional services: an empty list shows it,
        // while a list such as [5] hides it.
        staffRv.setVisible(additionalServiceIds.isEmpty())
    }

    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        // The abstract staffAdapter is read once here, and this instance is kept for later item
        // selection and data updates.
        bookingStaffAdapter = staffAdapter
        staffRv.adapter = bookingStaffAdapter
    }

    /**
     * Receives a staff id and its list position, marks that position as selected, stores the id in
     * the presenter, then refetches the default free times for that staff.
     */
    protected open val onBookingStaffItemClick: (Int, Int) -> Unit = { id: Int, position: Int ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.setSelectedStaffId(id)
        presenter.fetchDefaultFreeTimes()
    }

    @CallSuper
    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        // Kept in a field so subclasses can reach the date list's layout manager.
        dateLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = datesAdapter
        datesRv.adapter = bookingDatesAdapter
    }

    abstract val staffAdapter: BaseBookingStaffAdapter
    abstract val datesAdapter: BaseBookingDateAdapter

    @CallSuper
    protected open fun initListeners() {
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // With no selected calendar item, an error toast asking for a date is shown instead of
            // navigating.
            presenter.getSelectedCalendarItem()?.let {
                val staffId = presenter.getSelectedStaffId()
                menuController.navigationController.goBookingConfirm(it, staffId)
            } ?: showErrorToast(context!!, R.string.SELECT_DATE)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Requests the whole calendar again; the success or error callback then turns the refresh
        // spinner off.
        presenter.requestCalendar()
    }

    abstract fun initTimesRecycler()

    /**
     * Default path: fills the staff list from the appointment in the response before asking for
     * dates and default free times.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * Suggested path: no staff list is filled, and suggested free times are fetched instead of
     * default ones.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Failure also stops the spinner and shows the recycler child, so the screen ends in the same
     * state as on success, plus a toast.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }

    /**
     * Called once from onViewCreated with the ids read from the arguments.
     */
    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    /**
     * Disables the navigation drawer while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
