/*
 * Shows one event. The id is read from the arguments, the event is loaded through the presenter,
 * and each successful answer runs three open steps in order: fillData writes the texts and image,
 * initViews shows or hides the attend button, and setListeners binds clicks to that event.
 * Pull-to-refresh repeats the same load. BaseEventScreenFragment, also here, is the parent of the
 * events screens. It attaches the host as MenuController, inflates the subclass's layout and turns
 * request errors into toasts.
 */
package com.ralvevex.app3677.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.FullscreenImageActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast

import timber.log.Timber

/**
 * One event loaded by its id (EXTRA_EVENT_ID): name, image, description and location, with the
 * attend button that subscribes to or leaves the event. Subclasses supply the layout, the title
 * and the attend button's two looks.
 */
abstract class BaseEventDetailsFragment : BaseEventScreenFragment(), EventDetailsContract.View {

    companion object {
        val TAG: String = BaseEventDetailsFragment::class.java.simpleName

        /**
         * Argument key for the event id that the details screen loads.
         */
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    }

    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val titleTv: TextView by view(R.id.title)
    val imageIv: ImageView by view(R.id.image)
    val descriptionTv: TextView by view(R.id.description)
    val locationTv: TextView by view(R.id.location)
    val containerAttendLl: LinearLayout by view(R.id.container_attend)
    val attendIconIv: ImageView by view(R.id.attend_icon)
    val attendTv: TextView by view(R.id.attend_text)

    protected lateinit var presenter: EventDetailsContract.Presenter

    /**
     * Kept after onViewCreated so that refreshes reload the same event.
     */
    private var eventId: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventDetailsPresenter(this, menuController)
        // Both a missing arguments Bundle and a missing key give 0, and 0 is then sent to the
        // presenter as the id.
        eventId = arguments?.getLong(EXTRA_EVENT_ID) ?: 0

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        // Loads straight away with the spinner on; onLoadEventSuccess or onRequestError turns it
        // off.
        loadEvent()
    }

    private fun loadEvent() {
        refreshLayout.isRefreshing = true
        presenter.loadEventDetails(eventId)
    }

    override fun onResume() {
        super.onResume()
        // A null server title leaves whatever title the toolbar already has.
        presenter.serverTitle()?.let { setToolbarTitle(it) }
    }

    override fun onPause() {
        super.onPause()
        refreshLayout.isRefreshing = false
        presenter.onPause()
    }

    override fun onRefresh() {
        loadEvent()
    }

    /**
     * Listeners are set again on every load, so the image click always opens the image of the
     * latest answer.
     */
    override fun onLoadEventSuccess(event: Event) {
        Timber.d("onLoadEventSuccess")
        refreshLayout.isRefreshing = false
        fillData(event)
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun fillData(event: Event) {
        titleTv.text = event.name
        descriptionTv.text = event.description
        // The image is shown only for a non-null, non-empty image.
        imageIv.setVisible(!event.image.isNullOrEmpty())
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, event.image, R.drawable.image_placeholder)
    }

    /**
     * The attend button is offered only while exactly one of canSubscribe and isSubscribed holds,
     * as in the list.
     */
    @CallSuper
    open fun initViews(event: Event) {
        // Example: canSubscribe true and isSubscribed false compare unequal, so the button is
        // shown; true with true, or false with false, hides it.
        containerAttendLl.setVisible(event.canSubscribe != event.isSubscribed)
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // No id is passed, so the presenter must hold the loaded event to know which one to
            // attend or leave.
            presenter.onEventAttendClicked()
        }
        imageIv.setOnClickListener {
            // With no image, the click does nothing.
            event.image?.let { image -> FullscreenImageActivity.start(menuController.activity, imageIv, image) }
        }
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        refreshLayout.isRefreshing = false
        showRequestError(errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false
}

/**
 * What the events module's screens share: the host as their MenuController, the template's layout
 * and the toolbar with its title.
 */
abstract class BaseEventScreenFragment : BaseFragment() {

    /**
     * Every events screen's layout must contain a view with the toolbar id.
     */
    val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * Set in onAttach through castActivity, before onViewCreated, where the subclasses build their
     * presenters with it.
     */
    protected lateinit var menuController: MenuController

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    /**
     * The layout id comes from the subclass, which is why getLayoutRes is abstract.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    protected fun showRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        // While detached, context is null and the error is dropped instead of shown.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }
}
