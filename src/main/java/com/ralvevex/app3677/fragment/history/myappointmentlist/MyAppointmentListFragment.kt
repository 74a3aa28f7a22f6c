package com.ralvevex.app3677.fragment.history.myappointmentlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.eventbus.TryAgainEvent
import com.ralvevex.app3677.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.CalendarHelper
import com.ralvevex.app3677.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3677.util.msToHours
import com.ralvevex.app3677.util.showSnackbar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.showInfoToast
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.view.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The appointments tab of the profile: the user's bookings page by page, each of which can be
 * declined from its row while the cancellation window allows it.
 */
class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {

        fun newInstance(): MyAppointmentListFragment = MyAppointmentListFragment()
    }

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.pullToRefresh)
    private val card: CardView by view(R.id.card)

    private val recycler: RecyclerView by view(R.id.recycler)
    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var calendarHelper: CalendarHelper

    private lateinit var menuController: MenuController
    private var isLast: Boolean = false
    private var isLoading: Boolean = false

    override fun getLayoutResId(): Int {
        return menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()
    }

    override fun getPresenter(): MyAppointmentListContract.Presenter {
        return presenter
    }

    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // getLayoutResId reads it, so it has to be set before the view is inflated.
        this.menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        calendarHelper = CalendarHelper(this)
        initRefreshLayout()
        initRecycler()
        presenter = MyAppointmentListPresenter(this, menuController)
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler() {
        val context = recycler.context
        val dividerDecorator = LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
        recycler.addItemDecoration(dividerDecorator)
        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    override fun onAppointmentsPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>,
                                                            isPagination: Boolean) {
        Timber.d("onAppointmentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val appointments = response.data
        if (appointments != null && appointments.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(appointments, isPagination)
        } else {
            // An empty page only hides the card when nothing was loaded before
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    /**
     * A booking still within its cancellation window is declined after the user confirms; an
     * earlier one only gets the reason it cannot be.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentEvent(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentEvent")
        if (event.appointment.isAbleToCancel) {
            ConfirmationDialogBuilder(context!!, menuController)
                    .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                    .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                    .setPositiveButton(R.string.DECLINE) { dialog: Dialog ->
                        dialog.dismiss()
                        presenter.requestDeclineBooking(event.appointment, event.position)
                    }
                    .show()
        } else {
            showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
                    msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)))
        }
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel, position: Int) {
        Timber.d("onAppointmentDeclined")
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            recyclerAdapter.declineAppointment(position)
        }
    }
}
