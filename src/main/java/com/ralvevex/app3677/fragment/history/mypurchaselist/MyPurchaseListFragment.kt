/*
 * Shows the user's purchase history as a paged list inside a card, with pull-to-refresh and
 * deletion. When the view is created, the fragment registers with EventBus, sets up the refresh
 * layout and recycler, creates the presenter and requests the first page. Later pages come through
 * loadMoreItems, and a pull requests the first page again. Replies arrive in
 * onPurchasesPaginationInfoRequestSuccess or showErrorToast, and both clear isLoading and the
 * spinner. A PurchaseDeleteEvent from the bus starts a delete, and onPurchaseDeleted drops the
 * row.
 */
package com.ralvevex.app3677.fragment.history.mypurchaselist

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
import com.ralvevex.app3677.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app3677.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.showSnackbar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.view.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    companion object {

        fun newInstance(): MyPurchaseListFragment = MyPurchaseListFragment()
    }

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.pullToRefresh)
    private val card: CardView by view(R.id.card)

    private val recycler: RecyclerView by view(R.id.recycler)
    private lateinit var recyclerAdapter: MyPurchaseListAdapter
    private lateinit var presenter: MyPurchaseListContract.Presenter

    private lateinit var menuController: MenuController
    /**
     * Copied from each response's isLast; once it is true, isNeedToLoadMore stops asking for
     * further pages.
     */
    private var isLast: Boolean = false
    /**
     * Raised in getPurchasesPaginationInfo after a request is sent, and cleared by either the
     * success callback or the error callback.
     */
    private var isLoading: Boolean = false

    override fun getLayoutResId(): Int {
        return menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()
    }

    override fun getPresenter(): MyPurchaseListContract.Presenter {
        return presenter
    }

    /**
     * Allows more loading only when both flags are false; for example, isLast = false with
     * isLoading = true yields false, so no second page request goes out while one is pending.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getPurchasesPaginationInfo(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws; the layout
        // id, brand colour, adapter and presenter all come from it.
        this.menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so bus events are handled only while
        // the view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // The recycler and its adapter are set up before this first request, so the success
        // callback has a recyclerAdapter to hand data to.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A pull sends isPagination = false, which makes the presenter drop its cursor and
            // fetch from the start.
            getPurchasesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val context = recycler.context
        val drawableId = R.drawable.recycler_profile_line_divider
        val dividerDecorator = LineDividerItemDecorator(ContextCompat.getDrawable(context, drawableId))
        recycler.addItemDecoration(dividerDecorator)
        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))
        return recycler
    }

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        // The flag is raised after the call is issued, and it stays set until one of the two view
        // callbacks clears it.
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

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>,
                                                         isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Refreshed from every response, so a pull-to-refresh can reset it to false after the end
        // of the list was reached.
        isLast = response.isLast
        val purchases = response.data
        if (purchases != null && purchases.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updatePurchases(purchases, isPagination)
        } else {
            // An empty page only hides the card when nothing was loaded before
            card.setVisible(recyclerAdapter.itemCount != 0)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Clearing the spinner and the loading flag lets a later pull or scroll send a new request
        // after a failure.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        // The snackbar's action does not retry here; it posts a TryAgainEvent on the bus.
        root.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        // Only the id is sent to the repository; the row stays in the list until onPurchaseDeleted
        // reports success.
        presenter.requestDeletePurchase(event.purchase.id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")
        // Bus subscribers are told about the deletion first, and then the matching row is removed
        // from the adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(purchaseId)
    }
}
