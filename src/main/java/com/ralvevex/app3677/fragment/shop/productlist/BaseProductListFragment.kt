/*
 * Shows a paginated, filterable list of shop products for one category, which it reads from the
 * fragment arguments; a subclass supplies the layout manager, menu, title and toolbar. On view
 * creation it registers with EventBus, builds the presenter, wires the recycler and asks for the
 * first page only when the adapter has no data. Scrolling then asks for more pages, keyed by the
 * adapter's last item id. Each presenter callback clears isLoading, replaces or appends adapter
 * data and calls syncUiState, which picks one of four UiState values to show the list, the empty
 * placeholder or the brand placeholder.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app3677.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app3677.util.initLogo
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.AnimatedSearchView
import com.ralvevex.app3677.view.BrandPlaceholderView
import kotlin.TypeCastException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    companion object {
        val TAG: String = BaseProductListFragment::class.java.simpleName

        private val CATEGORY_EXTRA = "CATEGORY_EXTRA"

        @JvmField
        val SPAN_COUNT = 2
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val recyclerView: RecyclerView by view(R.id.list)

    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)

    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)

    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)

    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Set in onAttach and read in onCreate, so onAttach must run first; the host activity has to
     * act as a MenuController.
     */
    protected lateinit var menuController: MenuController

    protected lateinit var shopCategory: ShopCategoryModel

    private lateinit var presenter: ProductListContract.Presenter

    /**
     * Created in onCreate, so it lives as long as the fragment instance and keeps its data when
     * the view is recreated; itemCount throws UninitializedPropertyAccessException if read before
     * onCreate.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>

    /**
     * Assigned only in onPrepareOptionsMenu; the search view's open-state callback reads it, so
     * that callback must not fire before the options menu is prepared.
     */
    private lateinit var menu: Menu

    /**
     * Set only by loadMoreItems and cleared by every presenter callback; while true it blocks
     * further page requests and makes syncUiState return early.
     */
    private var isLoading: Boolean = false
    private var isMoreDataAvailable: Boolean = true

    val itemCount: Int
        get() = adapter.itemCount

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        this.menuController = castActivity<MenuController>(context, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val shopTemplate = menuController.shopTemplate
        // Because the adapter outlives the view, getCategoryProducts can skip the network request
        // when data is still present after view recreation.
        adapter = shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Unregistered in onDestroyView, so events arrive only while the view exists; a sticky
        // WishButtonClickedEvent is delivered right away on registering.
        EventBus.getDefault().register(this)

        // A missing category argument fails fast here; getCategoryArgumentsBundle builds the
        // bundle this line expects.
        shopCategory = arguments?.getParcelable(CATEGORY_EXTRA)
                ?: throw TypeCastException(
                        "null cannot be cast to non-null type com.ralvevex.app3677.model.shop.ShopCategoryModel")

        presenter = ProductListPresenter(this, menuController)

        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        brandPlaceholderView.initLogo(menuController)
        brandPlaceholderView.showBrand()
        // Stays hidden until syncUiState decides the brand state applies.
        setVisible(brandPlaceholderView, false)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)

        // Must run after shopCategory and presenter are set, since it may request products
        // straight away.
        getCategoryProducts()

        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.apply {
            setOnTextChange {
                adapter.filterList(it)
                // Filtering can empty the visible list, so the UI state is recomputed after every
                // text change.
                syncUiState()
            }

            setOnOpenStateChanged { isOpen ->
                menu.setGroupVisible(R.id.group_menu_product_list, !isOpen)
            }
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.apply {
            adapter = this@BaseProductListFragment.adapter
            layoutManager = childLayoutManager
            // childLayoutManager must be a LinearLayoutManager or subclass, such as a
            // GridLayoutManager, or this cast throws ClassCastException.
            addOnScrollListener(getRecyclerListener(childLayoutManager as LinearLayoutManager,
                    this@BaseProductListFragment))
        }
    }

    override fun isNeedToLoadMore(): Boolean {
        // Converts the index to a count, e.g. with 20 items the last fully visible index 19
        // becomes 20, which equals itemCount and triggers a load.
        val lastVisibleItemPosition = findLastCompletelyVisibleItemPosition() + 1
        return !isLoading
                && isMoreDataAvailable
                && lastVisibleItemPosition == adapter.itemCount
    }

    override fun loadMoreItems() {
        isLoading = true
        val categoryId = shopCategory.id
        // Uses the last loaded item id as the cursor for the next page.
        presenter.requestProductsListByCategory(categoryId, adapter.lastItemId, true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        // A null cursor asks for the first page; both the initial load and pull-to-refresh use it.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.apply {
            // Stops the spinner so it does not reappear spinning on resume.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        // The subclass menu must contain menu_item_search and group_menu_product_list, which this
        // class refers to.
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // A LayoutManager may belong to only one RecyclerView at a time, so detaching it lets the
        // same instance, if childLayoutManager returns one, be attached to the recreated list.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        // When the server marks the page as last, isNeedToLoadMore stays false from then on.
        isMoreDataAvailable = !products.isLast
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // Throws if the fragment is detached when the error arrives.
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        // isLoading was cleared first, so syncUiState does not return early and the spinner stops.
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        event.product.apply {
            // The flag is flipped locally before the request; toggleWishListButton flips the same
            // flag again.
            isWished = !isWished
            adapter.notifyDataSetChanged()
            if (isWished) {
                presenter.requestAddToWishList(this)
            } else {
                presenter.requestRemoveFromWishList(this)
            }
        }
    }

    /**
     * A non-sticky post of WishButtonClickedEvent reaches both handlers; only this one also
     * receives the last sticky event when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        adapter.filterList("")
        syncUiState()
    }

    /**
     * Subclass factories use this to build the arguments that onViewCreated reads back.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        return Bundle().apply { putParcelable(CATEGORY_EXTRA, category) }
    }

    protected abstract fun getMenuLayoutId(): Int

    protected abstract val childLayoutManager: RecyclerView.LayoutManager

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    protected abstract fun setTitle(title: String)

    protected abstract fun initToolbar()

    private fun syncUiState() {
        // While a page request is pending, the loading indicators stay up and the state settles at
        // the next callback.
        if (isLoading) {
            return
        }
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        val uiState = calculateUiState()
        syncUiWithCurrentState(uiState)
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        setVisible(recyclerView, uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        // The swipe container is hidden only for SHOW_EMPTY, so it stays visible in the brand
        // state.
        setVisible(swipeRefreshView, uiState != UiState.SHOW_EMPTY)
        setVisible(emptyListPlaceholder, uiState == UiState.SHOW_EMPTY)
        setVisible(brandPlaceholderView, uiState == UiState.SHOW_BRAND)
    }

    /**
     * Order matters: a non-empty adapter with a query gives SHOW_FILTERED_LIST, an empty adapter
     * with no query gives SHOW_BRAND, and an empty adapter with a query such as "abc" gives
     * SHOW_EMPTY.
     */
    private fun calculateUiState(): UiState {
        return when {
            !adapter.isEmpty && adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
            !adapter.isEmpty -> UiState.SHOW_LIST
            adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
            else -> UiState.SHOW_EMPTY
        }
    }

    /**
     * Subclasses overriding syncUiWithCurrentState receive one of these values and must call
     * super.
     */
    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }
}
