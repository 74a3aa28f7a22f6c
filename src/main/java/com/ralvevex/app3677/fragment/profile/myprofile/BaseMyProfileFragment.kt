/*
 * Shows the user's own profile as a row of category tabs above a non-swipeable pager of history
 * lists: feeds and wishes always, purchases and bookings only when the app settings enable shop or
 * booking. Subclasses drive setup. createViewPagerAdapter and initRecycler must run before
 * initAdapters, because it fills both lateinit adapters, and initAdapters must run before
 * initViewPager, which reads the page count. A tab tap moves the pager and records
 * lastSelectedItem, which initViewPager reuses when the views are rebuilt. While started, the
 * fragment listens on the default EventBus to lower tab counters after deletions and to reload the
 * profile on retry.
 */
package com.ralvevex.app3677.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.adapter.DefaultViewPagerAdapter
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app3677.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app3677.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app3677.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app3677.fragment.profile.BaseProfileFragment
import com.ralvevex.app3677.model.account.AppProfile
import com.ralvevex.app3677.model.eventbus.TryAgainEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app3677.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app3677.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app3677.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.NonSwipeableViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter
    private val tabRv: RecyclerView by view(R.id.tab_recycler)
    private lateinit var recyclerAdapter: ProfileTabAdapter
    /**
     * -1 means no tab has been tapped yet, so initViewPager falls back to focusedTab.
     */
    private var lastSelectedItem = -1
    private var focusedTab = DEFAULT_FOCUSED_TAB
    /**
     * Stays null until onCreateOptionsMenu runs, and also when the subclass menu has no edit item.
     */
    protected var menuItem: MenuItem? = null

    companion object {
        /**
         * These are category ids for ProfileTabAdapter. Because disabled tabs are skipped, a tab's
         * pager position can be lower than its id.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"
        private const val DEFAULT_FOCUSED_TAB = TAB_FEEDS
        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        /**
         * Builds the arguments that getBundleData reads back into focusedTab.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val result = Bundle()
            result.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return result
        }
    }

    /**
     * Set in initPresenter; any use before that throws.
     */
    lateinit var presenter: BaseMyProfileContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits the @Subscribe handlers to the
        // started state.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the pager's adapter along with the view; initViewPager assigns it again when
        // the views are rebuilt.
        viewPager.adapter = null
    }

    override fun isDrawerEnabled() = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        // getMenuId comes from the subclass; findItem returns null when that menu lacks
        // menu_item_edit.
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @MenuRes
    abstract fun getMenuId(): Int

    override fun getBundleData() {
        // With no arguments the default is used; with arguments but no key, getInt gives 0, which
        // is also TAB_FEEDS.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun updateTitle() {
        // Uses the configured navigation title, or the MY_ACCOUNT string when it is null or empty.
        title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
    }

    protected fun getLocation(appProfile: AppProfile): String {
        // Falls back to NO_LOCATION when the profile has no address or an empty one.
        return appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)
    }

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        val recycler = tabRv
        // The click callback moves the pager to the tapped position, scrolls the tab row to it,
        // and stores it so a rebuild restores that tab.
        recyclerAdapter = ProfileTabAdapter(
                menuController,
                appProfile,
                { position ->
                    viewPager.currentItem = position
                    recycler.smoothScrollToPosition(position)
                    lastSelectedItem = position
                }
        )
        val context = recycler.context
        with(CustomLayoutManager(context, RecyclerView.HORIZONTAL, false)) {
            // Both canScroll methods now return false, so the tab row cannot be scrolled by
            // dragging.
            setScrollEnabled(false)
            recycler.layoutManager = this
        }
        recycler.adapter = recyclerAdapter
        // Highlights the tab chosen before the view was rebuilt; this is still -1 if none was
        // tapped.
        recyclerAdapter.setLastChosenPosition(lastSelectedItem)
        recycler.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        val appSettings = menuController.appConfigStorage.appSettings

        // Each call adds a tab and its page together, so tab index i always matches pager page i.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())

        if (appSettings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }

        if (appSettings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }

        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Both adapters must grow in step; adding to only one would pair tabs with the wrong pages.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        with(viewPager) {
            adapter = viewPagerAdapter
            animateViewPagerAndRecycler()
            // focusedTab is used as a page index. With shop and booking both off there are 2
            // pages, so TAB_WISHES (3) fails 3 < 2 and page 0 is shown.
            setCurrentItem(if (lastSelectedItem == -1) {
                if (focusedTab < viewPagerAdapter.count) focusedTab else TAB_FEEDS
            } else {
                lastSelectedItem
            }, true)
            return this
        }
    }

    /**
     * The tab row slides in from the left over 400 ms. The pager slides up over 300 ms after a 100
     * ms delay. Each view is made visible just before its animation starts.
     */
    private fun animateViewPagerAndRecycler() {
        with(AnimationUtils.loadAnimation(context, R.anim.slide_in_left)) {
            duration = TAB_ANIMATION_DURATION_MS
            tabRv.visibility = View.VISIBLE
            tabRv.startAnimation(this)
        }
        with(AnimationUtils.loadAnimation(context, R.anim.slide_in_up)) {
            duration = VIEW_PAGER_ANIMATION_DURATION_MS
            startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
            viewPager.visibility = View.VISIBLE
            viewPager.startAnimation(this)
        }
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the adapter may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // decreaseCounter is given the category id, not the pager position.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // A retry event repeats the same request used for the first load.
        presenter.requestMyProfile()
    }

    /**
     * A horizontal LinearLayoutManager whose scrolling can be switched off through a flag.
     */
    inner class CustomLayoutManager(
            context: Context,
            orientation: Int,
            reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {

        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            isScrollEnabled = flag
        }

        override fun canScrollVertically(): Boolean {
            // The flag can only block scrolling; an axis the base manager does not allow stays
            // disallowed.
            return isScrollEnabled && super.canScrollVertically()
        }

        override fun canScrollHorizontally(): Boolean {
            return isScrollEnabled && super.canScrollHorizontally()
        }
    }
}
