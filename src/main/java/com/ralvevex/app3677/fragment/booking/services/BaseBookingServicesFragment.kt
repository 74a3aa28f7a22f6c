/*
 * Shows the booking services of one category in a list. onAttach keeps the host activity as
 * menuController. onViewCreated then reads the category id and name from the arguments, builds the
 * presenter, wires the recycler, placeholder and pull-to-refresh, and asks the presenter for the
 * first load. The presenter answers through onRequestBookingServicesSuccess or
 * onRequestBookingServicesError; both stop the spinner and flip to the list. Subclasses supply the
 * layout, the adapter and how the title is shown.
 */
package com.ralvevex.app3677.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

/*
 * Abstract Fragment for booking services with incoming service category
 */
abstract class BaseBookingServicesFragment : BaseFragment(),
        BookingServicesContract.View {
    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var presenter: BookingServicesContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter
    protected lateinit var categoryName: String

    /**
     * A service with no additional services opens the booking calendar at once, with an empty list
     * of extra ids. Any other service is only selected: its id is stored in the presenter, and the
     * row is highlighted and scrolled into view.
     */
    protected open val onBookingServiceItemClick : (BookingService, Int) -> Unit = { bookingService, position ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title,
                    bookingService.description, ArrayList())
        } else {
            // Tapping the service that is already selected does nothing, so the selection and
            // scroll are not repeated.
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position) }
        }
    }

    /**
     * Called once from onViewCreated, after presenter is assigned, so an implementation may refer
     * to presenter.
     */
    abstract fun recyclerAdapter() : BaseBookingServiceAdapter
    abstract fun setToolbarTitle(title: String)
    /**
     * The layout inflated by onCreateView; it must contain every view id bound above.
     */
    abstract val layoutRes : Int

    override fun getPresenter(): BasePresenter = presenter

    companion object {
        val TAG: String = BaseBookingServicesFragment::class.java.simpleName
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        /**
         * Index of the service_view_flipper child that holds the list; both result callbacks
         * switch to it.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // menuController must be set here before onViewCreated and the click handler use it, which
        // requires the host activity to be a MenuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments; newInstance in the subclass puts both keys. If the id key is
        // missing, Bundle.getInt gives 0.
        val categoryId = arguments!!.getInt(EXTRA_CATEGORY_ID)
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)
        // Must come before recyclerAdapter(), whose implementations capture presenter.
        presenter = BookingServicesPresenter(this, menuController, categoryId)
        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        // The recycler shows placeholder in place of an empty list.
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = recyclerAdapter()
        recycler.adapter = recyclerAdapter
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment is itself the refresh listener through BookingServicesContract.View; a pull
        // reloads through onRefresh.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // If the category name is null or empty, the title falls back to the SERVICES string. It
        // is reapplied on every resume.
        val title = categoryName.takeIfNotNullNorEmpty() ?: getString(R.string.SERVICES)
        setToolbarTitle(title)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner left running when the screen is paused mid-request.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        // Puts the placeholder in its text state, so an empty result shows a message in place of
        // the list.
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        // The adapter is not touched on error, so the list keeps whatever it showed before.
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * The navigation drawer stays disabled on this screen.
     */
    override fun isDrawerEnabled() = false
}
