/*
 * Shows the events list with pull-to-refresh, endless scrolling, and a toolbar item that opens the
 * events calendar. On view creation the presenter and the subclass's adapter are set up and the
 * first page is requested. Scrolling to the bottom asks the presenter whether more events exist
 * before loading them. Answers come back as onGetEventsSuccess, which replaces the list, or
 * onLoadMoreEventsSuccess, which appends to it. The fragment itself is the item, share, attend and
 * location click listener, so each row action is passed on to the presenter or to navigation.
 */
package com.ralvevex.app3677.fragment.events.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.maps.MapActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.events.details.BaseEventScreenFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventsResponseModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.util.extension.android.view

import timber.log.Timber

/**
 * Events list loaded page by page (the last event's id is the cursor), with pull-to-refresh,
 * sharing, attending and the event's location. The toolbar leads to the events calendar.
 * Subclasses supply the layout, the adapter and the toolbar title.
 */
abstract class BaseEventsFragment : BaseEventScreenFragment(), EventsContract.View, RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        val TAG: String = BaseEventsFragment::class.java.simpleName

        /**
         * The id used to recognise the calendar item in onOptionsItemSelected.
         */
        private const val MENU_ITEM_CALENDAR = Menu.FIRST
    }

    val recyclerView: RecyclerView by view(R.id.recycler)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected lateinit var presenter: EventsContract.Presenter

    private lateinit var adapter: BaseEventAdapter

    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, so the calendar item appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventsPresenter(this, menuController)

        initRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        loadEvents()
    }

    /**
     * The calendar item opens the same events laid out by month.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is added in code rather than inflated, so subclasses need no menu resource for
        // it.
        menu.add(Menu.NONE, MENU_ITEM_CALENDAR, Menu.NONE, R.string.CALENDAR)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ITEM_CALENDAR) {
            Timber.d("onCalendarClicked")
            menuController.navigationController.goEventsCalendar()
            return true
        }
        // Other items, such as the drawer toggle, go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    open fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // The same fragment is passed as all four listeners, since it implements every one of
        // them.
        adapter = getRecyclerAdapter(menuController, this, this, this, this)
        recyclerView.adapter = adapter
        // The bottom listener calls onScrolled, which may load the next page.
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    private fun loadEvents() {
        refreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    override fun onScrolled() {
        // The presenter decides whether another page exists or one is on its way; the view only
        // turns the spinner on.
        if (presenter.shouldLoadMore()) {
            refreshLayout.isRefreshing = true
            presenter.loadMoreEvents()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        presenter.serverTitle()?.let { setToolbarTitle(it) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        presenter.onPause()
    }

    /**
     * A refresh reloads the first page and replaces the list.
     */
    override fun onRefresh() {
        loadEvents()
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onGetEventsSuccess")
        refreshLayout.isRefreshing = false
        // setEvents replaces whatever was shown, which is what a refresh needs.
        adapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onLoadMoreEventsSuccess")
        refreshLayout.isRefreshing = false
        // addEvents appends the new page below the ones already shown.
        adapter.addEvents(eventsResponseModel.data)
    }

    override fun updateEvent(eventId: Long) {
        // Called by the presenter after an attend change, so only that row is redrawn.
        adapter.updateEvent(eventId)
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        refreshLayout.isRefreshing = false
        showRequestError(errorId, errorMsg)
    }

    override fun onEventItemClick(event: Event) {
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        // Opens the map activity at the event's location.
        MapActivity.showLocation(context!!, event.location)
    }

    override fun getPresenter(): BasePresenter = presenter

    /**
     * The list is a top-level screen with the drawer, unlike the details and calendar screens.
     */
    override fun isDrawerEnabled() = true
}
