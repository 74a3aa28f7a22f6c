/*
 * Shows an "about" screen for an app by loading its details through a presenter and filling a
 * description, contact sections, opening hours, social links, a terms link and a Google map from
 * the result. onViewCreated registers with EventBus, reads the app id, builds the presenter and
 * adapters, then requests details; the presenter answers through onRequestAppDetailsSuccess or
 * onRequestAppDetailsError, and pull-to-refresh repeats the same request. A successful load stores
 * appDetails and builds an AboutUsHelper, and the section click handlers, onMapReady and
 * permission results all read these two, so they need a successful load first. Layout, title, app
 * name, status view and app-bar offset handling are left to subclasses. Sharing starts from the
 * menu dialog and finishes when share events arrive on the main thread through EventBus.
 */
package com.ralvevex.app3677.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.about.appdata.AppDataModel
import com.ralvevex.app3677.model.about.appdata.SectionType
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3677.model.eventbus.ShareLinkEvent
import com.ralvevex.app3677.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app3677.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app3677.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app3677.util.AboutUsHelper
import com.ralvevex.app3677.util.bitmapDescriptorFromVector
import com.ralvevex.app3677.util.showAlertDialog
import com.ralvevex.app3677.util.startSendingEmail
import com.ralvevex.app3677.util.startShareImageIntent
import com.ralvevex.app3677.util.startShareTextIntent
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.view.destroy
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout and the views that differ between designs, while this class owns
 * loading, lists, map and sharing.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    companion object {
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        /**
         * Builds the arguments that onViewCreated reads; an appId of 0 makes requestAppDetails
         * fall back to the host's own app id.
         */
        fun getArgumentsBundle(appId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APP_ID_EXTRA, appId)
            return bundle
        }

        const val ABOUT_BLANK_URL = "about:blank"

        /**
         * Used for the camera in onMapReady and passed on when a location row is clicked.
         */
        const val DEFAULT_ZOOM_LEVEL = 17f
    }

    /**
     * Uses the menu-configured title of the ABOUT navigation item, or the string resource when
     * that is null or empty. Being lazy, it is resolved on the first onResume, after onAttach has
     * set menuController.
     */
    private val title by lazy {
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT).takeIfNotNullNorEmpty()
            ?: getString(R.string.ABOUT_US)
    }

    /**
     * Resolved once, on the first initTermsOfUseButton call, which only runs after appDetails is
     * set; later refreshes keep this first value.
     */
    private val businessTermsTitle by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty()
            ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private val webClient by lazy { object : WebViewClient() {} }

    private val placeHolderView by view<PlaceholderView>(R.id.placeholder)
    protected val swipeRefreshView by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val appDescriptionTv by view<TextView>(R.id.app_description_tv)
    protected val businessTermsTv by view<TextView>(R.id.business_terms_tv)
    protected val statusTv by view<TextView>(R.id.status_tv)
    private val appDataRv by view<RecyclerView>(R.id.app_data_recycler_view)
    private val scheduleRv by view<RecyclerView>(R.id.time_table_recycler)
    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)
    private val scrollView by view<NestedScrollView>(R.id.about_us_scroll)
    private val mapContainerFl by view<FrameLayout>(R.id.map_container)
    
    /**
     * Set in onAttach by casting the host context, so the hosting activity must implement
     * MenuController or attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var appDetails: AppDetailsModel
    private lateinit var aboutUsHelper: AboutUsHelper

    private lateinit var presenter: BaseAboutUsContract.Presenter

    /**
     * Holds 0 until onViewCreated reads the argument; 0 means the host's app id is used instead.
     */
    private var appId: Int = 0

    /**
     * Null until initGoogleMap first finds the map view, and reset in onDestroyView so a recreated
     * view gets a freshly created map.
     */
    private var mapView: ScrollableMapView? = null

    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    override fun getPresenter(): BaseAboutUsContract.Presenter {
        return presenter
    }

    /**
     * Runs before onCreate and onViewCreated, so every later use of menuController can rely on it.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Hides the activity's own menu group so only this fragment's items, such as share, are
     * visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The share item opens a dialog built from the configured shared URL; its choices come back
     * later as ShareLinkEvent or ShareQRCodeEvent. Any other item is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")

        var result = false
        when (item.itemId) {
            R.id.menu_item_share -> {
                val baseUrl = menuController.appConfigStorage.appSettings.sharedUrl
                val shareAppFragment = ShareAppDialogFragment.newInstance(baseUrl)
                shareAppFragment.show(childFragmentManager, ShareAppDialogFragment.TAG)
                result = true
            }
            else -> result = super.onOptionsItemSelected(item)
        }

        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Registered per view and unregistered in onDestroyView, so share events are only handled
        // while the view exists.
        EventBus.getDefault().register(this)

        // Subclass views are bound first because everything below works on the inflated hierarchy.
        onViewInflated(view)

        // Requires an arguments bundle; a bundle without the key yields 0, which falls back to the
        // host app id.
        appId = arguments!!.getInt(APP_ID_EXTRA)

        // A new presenter is built for each view, so results always reach the current view.
        presenter = BaseAboutUsPresenter(
            this,
            menuController.appConfigRepository,
            menuController.marketingPopupConfig
        )

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }

        // Clicking the terms text is delegated to a separate listener that holds the controller
        // and this fragment.
        businessTermsTv.setOnClickListener(BaseAboutUsFragmentOnViewCreatedListener(menuController, this))

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll sideways; the schedule and contact lists use the default vertical
        // layout.
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)
        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)
        appDataAdapter = AboutDataAdapter(
            menuController,
            sectionClickHandler()
        )
        initRecycler(appDataRv, appDataAdapter)

        // Initial load; the same request is repeated on pull-to-refresh.
        requestAppDetails()
    }

    /**
     * Nested scrolling is turned off so each list moves with the enclosing NestedScrollView
     * instead of scrolling by itself. Fixed size tells RecyclerView that adapter changes will not
     * resize it.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * Shared by the first load and pull-to-refresh, for example appId 0 requests
     * menuController.appId while 42 requests 42.
     */
    private fun requestAppDetails() {
        // Without an app id in the arguments the current app is shown
        val appId = this.appId.takeIf { it != 0 } ?: menuController.appId
        presenter.requestAppDetails(appId)
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    /**
     * The title is set on every resume. The map is only resumed once initGoogleMap has created it;
     * before that mapView is null and the call is skipped.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(title)
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        mapView?.onPause()
        swipeRefreshView.destroy()
    }

    /**
     * The map view is destroyed together with the fragment's view and dropped, and EventBus
     * registration ends here to match onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        mapView?.onDestroy()
        mapView = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Forwarded to the helper, which exists only after a successful load.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    @get:LayoutRes
    protected abstract val layoutResId: Int

    protected abstract fun onViewInflated(root: View)

    protected abstract fun setTitle(title: String)

    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    protected abstract fun initAppName(name: String)

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    protected abstract fun hideBusinessTerms()

    /**
     * Called back after getMapAsync, which runs again on each successful load, so the map is
     * cleared first to avoid stacking markers. The camera goes to the first location at zoom 17
     * and every location gets a pin; a null or empty list leaves the map as it was. The fragment
     * must be attached, since context is forced non-null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        appDetails.locations?.let { locations ->
            if (locations.isNotEmpty()) {
                googleMap.clear()
                val firstLocation = locations.first()
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            firstLocation.coordinates.latitude,
                            firstLocation.coordinates.longitude
                        ),
                        DEFAULT_ZOOM_LEVEL
                    )
                )
                locations.forEach { location: Location ->
                    val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)
                    googleMap.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(context!!.bitmapDescriptorFromVector(R.drawable.ic_about_us_map_pin))
                    )
                }
            }
        }
    }

    /**
     * A null result shows the placeholder instead of the content; either way the refresh spinner
     * is stopped.
     */
    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        appDetails?.let {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false
            // appDetails and the helper are stored before the init calls below, which read them.
            this.appDetails = appDetails
            aboutUsHelper = AboutUsHelper(appDetails)
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            with(appDescriptionTv) {
                text = appDetails.description
                makeTextViewWithHyperlink()
            }
            socialLinksAdapter.addAll(appDetails.socialLinks)
            // The map is set up last, once appDetails holds the locations that onMapReady reads.
            initGoogleMap()
        } ?: run {
            swipeRefreshView.isRefreshing = false
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    /**
     * Does nothing when the fragment has no view.
     */
    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        view?.let { unNullableView->
            // The map view's lifecycle is driven by hand. It is created once per view with the
            // fragment arguments as its state bundle and resumed, then onMapReady is called back
            // on this fragment.
            val mapView = this.mapView ?: unNullableView.findViewById<ScrollableMapView>(R.id.map).also {
                it.onCreate(arguments)
                it.onResume()
                this.mapView = it
            }
            // Requested on every load, so onMapReady redraws the map with the latest locations.
            mapView.getMapAsync(this)
        }
    }

    /**
     * A row is added only for non-empty data, in the order location, phone, email; for example,
     * with no phones and an empty email, only the location row is shown.
     */
    private fun initAppDetailsList() {
        val list = mutableListOf<AppDataModel>()
        aboutUsHelper.simpleLocations.takeIf { it.isNotEmpty() }?.let {
            list.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, it, SectionType.LOCATION))
        }

        aboutUsHelper.simplePhones.takeIf { it.isNotEmpty() }?.let {
            list.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, it, SectionType.PHONE))
        }

        aboutUsHelper.email.takeIf { it.isNotEmpty() }?.let {
            list.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, it, SectionType.EMAIL))
        }

        appDataAdapter.addAll(list)
    }

    private fun isFirstLocationAvailable(): Boolean {
        return appDetails.locations.first().coordinates != null
    }

    /**
     * Combines the hour offset with the daily schedules; the list shows the schedule's days, and
     * the subclass gets the whole schedule to draw the status.
     */
    private fun initSchedule() {
        val offset = appDetails.timeOffsetInHours
        val schedules = appDetails.dailySchedules
        val shopSchedule = ShopSchedule(offset, schedules)
        scheduleAdapter.addAll(shopSchedule.dailySchedules)
        initStatusView(shopSchedule)
    }

    /**
     * The text is always set, but the button is hidden when the app config's terms file name is
     * null or empty, whatever appDetails holds.
     */
    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle
        if (menuController.appConfigStorage.termsOfUse.fileName.isNullOrEmpty()) hideBusinessTerms()
    }

    /**
     * Stops the spinner and shows a toast; the content and placeholder keep whatever visibility
     * they had.
     */
    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * For locations and phones, more than one entry opens a dialog listing the helper's strings,
     * and the choice goes to the matching handler; a single entry is handled at once. For example,
     * three phone numbers open a picker, while one number goes straight to phoneNumberClickHandler
     * with phones[0].phoneNumber. Email always goes straight to the mail intent.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = { model: SectionType ->
        when (model) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                if (locations.size > 1) {
                    showAlertDialog(context!!,
                        aboutUsHelper.simpleLocations,
                        locationClickHandler()
                    )
                } else {
                    // A location without an address is passed on as an empty string.
                    locationClickHandler()(locations[0].address ?: "")
                }
            }
            SectionType.PHONE -> {
                val phones = appDetails.phoneNumbers
                if (phones.size > 1) {
                    showAlertDialog(context!!,
                        aboutUsHelper.simplePhones,
                        phoneNumberClickHandler()
                    )
                } else {
                    phoneNumberClickHandler()(phones[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> {
                val emailAddress = appDetails.email
                startSendingEmail(this, emailAddress)
            }
        }
    }

    /**
     * Receives either the entry picked in the dialog or the single location's address, and lets
     * the helper act on it with the default zoom.
     */
    private fun locationClickHandler(): (String) -> Unit = { locationId: String ->
        aboutUsHelper.handleLocationClick(locationId, DEFAULT_ZOOM_LEVEL, this)
    }

    private fun phoneNumberClickHandler(): (String) -> Unit = { phoneNumber: String ->
        aboutUsHelper.handlePhoneNumberClick(phoneNumber, this)
    }

    /**
     * Marks the app as shared through the presenter, then shares the configured app text; runs on
     * the main thread, so the intent starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        presenter.setAppSharedTrue()
        startShareTextIntent(context!!, menuController.appConfigStorage.appSettings.shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }
}
