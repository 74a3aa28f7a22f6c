/*
 * Shows the booking categories as a pull-to-refresh list. onAttach takes the MenuController from
 * the host context. onViewCreated then builds a BookingCategoryPresenter, adapter and colours from
 * it and fires the first request. Results come back through the contract's success and error
 * callbacks, and both land on the list page of the flipper. Subclasses supply the layout and
 * decide where the title goes. onResume sets the title from the presenter.
 */
package com.ralvevex.app3677.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.booking.BookingCategory
import com.ralvevex.app3677.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

/**
 * Base for the styled booking category screens. It implements the contract's View, so it also acts
 * as the swipe refresh listener and the drawer option.
 */
abstract class BaseBookingCategoryFragment : BaseFragment(), BookingCategoryContract.View {

    /**
     * Assigned only in onViewCreated, so getPresenter or onResume before the view exists would
     * throw UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: BookingCategoryAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    abstract fun getLayoutRes(): Int

    override fun getPresenter(): BasePresenter = presenter
    abstract fun setToolbarTitle(title: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Must run before onViewCreated, since the presenter, placeholder, adapter and refresh
        // colours all read menuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A fresh presenter is made each time the view is created, so a recreated view never
        // reuses one bound to an old view.
        presenter = BookingCategoryPresenter(view = this, menuController = menuController)

        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)

        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // Each swipe calls onRefresh, which reissues the same category request.
        refreshLayout.setOnRefreshListener(this)

        // Initial load. The result arrives later through onRequestBookingCategoriesSuccess or
        // onRequestBookingCategoriesError.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // If the presenter's title chain yields null, the CATEGORIES string resource is used
        // instead.
        setToolbarTitle(presenter.serverTitle()
                ?.takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORIES))
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Clears any spinner still running, so it is not left showing when the screen comes back.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")

        refreshLayout.isRefreshing = false
        // Both outcomes switch the flipper to the child at index 1, the one that holds the list.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Categories with isVisible false are dropped. If every item is hidden, the empty
        // placeholder shows instead of the list.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // The adapter is not touched on error, so any list loaded earlier stays on screen under
        // the toast.
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * Child index inside category_view_flipper, so the layout's child order must match it.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
    }
}
