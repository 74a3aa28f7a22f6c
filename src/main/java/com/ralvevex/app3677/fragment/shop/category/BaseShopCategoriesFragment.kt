/*
 * Loads shop categories through ShopCategoriesPresenter and shows them in a swipe-to-refresh list.
 * onAttach takes the MenuController and onCreate reads the parent category. onViewCreated then
 * builds the presenter, placeholder, adapter and spinner, and only after that sends the first
 * request. This order matters because most members depend on menuController, and presenter and
 * recyclerAdapter are lateinit. Results come back through the contract's view callbacks. Each
 * callback stops the spinner, then either fills the list or shows an error toast. Subclasses add
 * the layout and menu ids and use toolbarTitle and getArgumentsBundle to build their toolbar and
 * instances.
 */
package com.ralvevex.app3677.fragment.shop.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.initLogo
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.BrandPlaceholderView

import timber.log.Timber

/**
 * The shop's category list: the root categories, or the subcategories of parentCategory. A tap on a
 * category opens its subcategories or its products. Subclasses supply the layout, the cart menu and
 * the toolbar; the layout must hold swipe_refresh, recycler_view and empty_placeholder.
 */
abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    /**
     * Assigned from the attaching context in onAttach. Every later lifecycle step reads it, so
     * nothing may use it before attach.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated. getPresenter or onRefresh called before then would throw an
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ShopCategoriesContract.Presenter
    private lateinit var recyclerAdapter: ShopCategoryAdapter

    /**
     * Null for the root list.
     */
    protected var parentCategory: ShopCategoryModel? = null

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerView by view(R.id.recycler_view)
    private val emptyPlaceholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, Android never calls onCreateOptionsMenu or onPrepareOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true)
        // Null when no arguments or no category were given, which makes this the root list.
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = ShopCategoriesPresenter(this, menuController)

        // The placeholder is set up here but hidden. onShopCategoriesRequestSuccess decides later
        // whether it replaces the list.
        emptyPlaceholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(emptyPlaceholder, menuController)
        emptyPlaceholder.showBrand()
        emptyPlaceholder.setVisible(false)

        // The flag is true for a subcategory list and false for the root list.
        recyclerAdapter = ShopCategoryAdapter(menuController, parentCategory != null)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // This works because the contract's View extends SwipeRefreshLayout.OnRefreshListener.
        refreshLayout.setOnRefreshListener(this)
        // The spinner is switched on by hand for the first load, because setting isRefreshing does
        // not fire onRefresh. Both result callbacks and onPause switch it off.
        refreshLayout.isRefreshing = true

        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs before each showing of the menu, letting the cart manager update its counter in the
        // freshly inflated items.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Repeats the first-load request with the same parent id. The spinner is already showing
     * because the user pulled it.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onPause() {
        super.onPause()
        // A request still running at pause no longer shows a spinner. If it completes later, its
        // callback sets the same false value.
        refreshLayout.isRefreshing = false
    }

    override fun onShopCategoriesRequestSuccess(categories: List<ShopCategoryModel>) {
        Timber.d("onShopCategoriesRequestSuccess, %d categories", categories.size)
        refreshLayout.isRefreshing = false
        recyclerAdapter.addAll(categories)
        // With no categories the shop's placeholder is shown instead of the list.
        emptyPlaceholder.setVisible(recyclerAdapter.isEmpty)
        recycler.setVisible(!recyclerAdapter.isEmpty)
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onShopCategoriesRequestError")
        refreshLayout.isRefreshing = false
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the error arrives.
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun getPresenter(): ShopCategoriesContract.Presenter = presenter

    /**
     * Only the root list (parentCategory == null) enables the drawer. Subcategory lists return
     * false.
     */
    override fun isDrawerEnabled(): Boolean = parentCategory == null

    /**
     * The parent category's name, else the shop's title in the menu, else CATEGORIES.
     */
    protected fun toolbarTitle(): String =
            parentCategory?.name?.takeIfNotNullNorEmpty()
                    ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
                            .takeIfNotNullNorEmpty()
                    ?: getString(R.string.CATEGORIES)

    /**
     * Used by the subclasses' newInstance, so that onCreate can read the category back.
     */
    protected fun getArgumentsBundle(parentCategory: ShopCategoryModel?): Bundle =
            Bundle().apply { putParcelable(PARENT_CATEGORY_EXTRA, parentCategory) }

    /**
     * TAG is this base class's simple name, so every subclass reports the same tag.
     */
    companion object {
        @JvmStatic
        val TAG: String = BaseShopCategoriesFragment::class.java.simpleName

        /**
         * The key that getArgumentsBundle writes and onCreate reads, so both must stay in step.
         */
        private const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
    }
}
