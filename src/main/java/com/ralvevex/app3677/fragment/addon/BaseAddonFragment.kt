/*
 * Loads an add-on's pages through a presenter, shows them in a pager with optional tabs, and lets
 * the user e-mail a chosen set of sections. In onViewCreated the fragment reads the page id,
 * builds the presenter and requests pages, and the presenter answers through onAddonRequestSuccess
 * or onAddonRequestError. Those callbacks switch the ViewFlipper child and build the pager. While
 * the fragment is started, section ids arrive as EventBus events and collect in shareList. The
 * share button sends them with the typed address, and a successful send clears both. Subclasses
 * supply the layout, toolbar setup and title display.
 */
package com.ralvevex.app3677.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.adapter.PagesViewPagerAdapter
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.addon.page.PageFragment
import com.ralvevex.app3677.model.addon.AppPageModel
import com.ralvevex.app3677.model.addon.PageEmailModel
import com.ralvevex.app3677.model.addon.PageType
import com.ralvevex.app3677.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun getDefaultImage(): Int

    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)

    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)

    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)

    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)

    /**
     * Ids of the sections currently checked for sharing. Only the event handler adds or removes
     * ids, and onSharePageSuccess empties the list.
     */
    private val shareList: MutableList<Int> = mutableListOf()

    private lateinit var emailValidator: EmailValidator

    override fun isDrawerEnabled() = true

    /**
     * Stays -1 until onViewCreated reads it from the arguments.
     */
    private var pageId: Int = -1

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: AddonContract.Presenter

    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so share-selection events are received only between
        // onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Arguments are required. Bundle.getInt returns 0 if the key is absent.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        // The presenter must exist before onResume (getTitle) and before any refresh gesture, both
        // of which come after this in the lifecycle.
        presenter = AddonPresenter(this, menuController, pageId)

        emailValidator = EmailValidator(shareEmailEt)
        initToolbar()
        initSwipeRefresh()

        // The email is sent only if isCanShare passes. The current text and selected ids go into
        // the model.
        sharePageBtn.setOnClickListener { if (isCanShare()) presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList)) }

        presenter.requestAppPages()
    }

    /**
     * An empty selection shows an info toast and fails before the address is checked. Otherwise
     * the validator alone decides.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }

        if (!emailValidator.isValid()) return false
        return true
    }

    private fun initSwipeRefresh() {
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is its own listener, so a pull calls onRefresh, which re-requests the
            // pages.
            setOnRefreshListener(this@BaseAddonFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The presenter's title for this page is used. An empty one falls back to the generic
        // add-ons label.
        setToolbarTitle(presenter.getTitle(pageId).ifEmpty { defaultToolbarTitle })
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running spinner and its animation when the fragment is paused.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Switches to the no-items child, and the refresh spinner is turned off so the user can
        // pull again.
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // Pull-to-refresh is disabled once content loads, so refresh only works until the first
        // success.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        // The server message is ignored and a fixed share-failure text is shown instead.
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)

        shareEmailEt.text.clear()
        shareList.clear()
        // Asks the pager adapter to refresh its pages after the selection is emptied.
        pagesViewPager.adapter?.notifyDataSetChanged()

        activity?.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())
        val adapter = PagesViewPagerAdapter(childFragmentManager)

        // The share area shows only when the model allows sharing by email, and then the button
        // takes the brand gradient.
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else {
            sharePageContainer.setVisible(false)
        }

        // TABS adds one page per tab, with the tab item passed as its tab entry. ONE_PAGE hides
        // the tab strip and uses only tabs[0], so it needs at least one tab. Any other type leaves
        // the adapter empty.
        when (model.viewType) {
            PageType.TABS -> {
                model.tabs.forEach { item ->
                    adapter.addFragment(PageFragment.newInstance(item.id, model.shareByEmail), item)
                }
            }

            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                adapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }

            else -> {
            }
        }

        pagesViewPager.adapter = adapter
        // Runs after the adapter is set so the tab strip is built from the adapter's pages.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    // Keeps the ids of the sections selected for sharing by e-mail
    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // A checked event appends the id and an unchecked one removes a single matching
        // occurrence.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }

    companion object {
        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName
        @JvmStatic
        var PAGE_ID_EXTRA = "PAGE_ID_EXTRA"
            private set
        /**
         * ViewFlipper child indices. They must match the order of the children in each subclass
         * layout.
         */
        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2
    }
}
