/*
 * Shows the user's wish list as a paged list with pull-to-refresh, and asks for confirmation
 * before deleting an item. When the view is created, the fragment registers on the EventBus, sets
 * up the list, creates the presenter and requests the first page. Later requests, from scrolling
 * to the bottom or from a refresh, go through getWishesPaginationInfo. The presenter's callbacks
 * then clear the isLoading and refreshing state and fill the adapter. A WishDeleteEvent opens a
 * dialog, and a confirmed delete is sent to the presenter. On success the item leaves the adapter
 * and a WishDeletedEvent is posted.
 */
package com.ralvevex.app3677.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3677.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app3677.model.eventbus.TryAgainEvent
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app3677.util.showSnackbar
import com.ralvevex.app3677.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.view.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {
        fun newInstance() = MyWishListFragment()
    }

    private val root: FrameLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    protected val recycler: RecyclerView by view(R.id.recycler)

    private var isLoading: Boolean = false
    private var isLast: Boolean = false

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    override fun getLayoutResId() = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    override fun getPresenter(): MyWishListContract.Presenter = presenter

    /**
     * The scroll listener gets more items only while the last response has not set isLast and no
     * request started through getWishesPaginationInfo is still waiting for its callback.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws. getLayoutResId, the
        // list setup and the presenter all read menuController, so they need this assignment to
        // have run.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This registration is paired with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // presenter is lateinit, and the refresh and scroll listeners set up above only reach it
        // after this line has run.
        presenter = MyWishListPresenter(this, menuController)
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // A pull reloads from the first page, so the presenter resets its cursor and the adapter
        // gets a non-pagination update.
        setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getWishesPaginationInfo(false)
        }
    }

    private fun initRecycler() {
        recycler.apply {
            val layoutManager = LinearLayoutManager(activity)
            menuController.mainTemplate.getMyWishListItemDecoration(context)?.let {
                addItemDecoration(it)
            }
            setLayoutManager(layoutManager)
            recyclerAdapter = MyWishListAdapter(menuController)
            adapter = recyclerAdapter
            addOnScrollListener(
                RecyclerBottomScrolledListener(layoutManager, this@MyWishListFragment)
            )
        }
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        // The flag is cleared only by onWishListPaginationInfoRequestSuccess or showErrorToast. If
        // neither runs, isNeedToLoadMore stays false and no further pages are requested.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The success toast is shown first, then other screens are told about the deletion through
     * WishDeletedEvent, and only then is the row removed from the adapter.
     */
    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    /**
     * The error path also ends any refresh and clears isLoading, so a later scroll can request the
     * page again. The snackbar action posts a TryAgainEvent for its subscribers.
     */
    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is overwritten by every response, so a refresh can allow paging again after the
        // end of the list was reached.
        isLast = response.isLast
        val data = response.data
        // A null or empty first page hides the list and leaves the adapter contents as they were.
        if (data.isNullOrEmpty()) {
            // An empty page that follows a scroll keeps the list visible with the rows already
            // loaded.
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            recyclerAdapter.updateWishList(data, isPagination)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the event arrives while the fragment is not attached to a context.
        ConfirmationDialogBuilder(context!!, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
            .setNegativeButton(R.string.CANCEL) { it.dismiss() }
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                // The request is only sent after the user taps the positive button. The cancel
                // button just closes the dialog.
                presenter.requestDeleteFromWishList(event.wish)
            }
            .show()
    }
}
