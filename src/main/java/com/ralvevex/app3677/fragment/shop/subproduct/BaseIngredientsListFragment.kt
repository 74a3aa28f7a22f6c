/*
 * Shows the ingredient (sub-product) list for one product passed in the arguments, keeps a
 * free-component counter in step with what is picked, and adds the product to the cart. The
 * product is read in onViewCreated and handed to SubProductAdapter together with the
 * MenuController taken from the host activity in onCreate. While the fragment is started, EventBus
 * events refresh the counter or add the product and then navigate through the navigation
 * controller. Subclasses supply the layout, the cart menu and where the toolbar title goes, and
 * build their instances through getArgumentsBundle.
 */
package com.ralvevex.app3677.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3677.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app3677.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3677.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app3677.model.shop.GoToCartEvent
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app3677.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app3677.recycler.OnUpdateListener
import com.ralvevex.app3677.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.util.preventMultipleClick
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * A subclass layout must contain free_counter_text, sub_product_recycler and add_to_cart_btn,
 * because the three view fields below are bound to those ids.
 */
abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, OnUpdateListener, OnDrawerOptionEnabled {

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    /**
     * Both lateinit fields are set in onViewCreated, product first and then the adapter, so
     * reaching either before that throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: SubProductAdapter
    private lateinit var product: ProductModel
    protected lateinit var menuController: MenuController

    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity or this cast throws. Setting the controller
        // here makes it ready for onViewCreated and for the subclasses' view setup.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Precondition: the arguments were built by getArgumentsBundle. If the bundle or the
        // product is missing, the cast to the non-null type throws.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA) as ProductModel

        // The order matters: the adapter needs product, and updateSubCategoryFreeCounter below
        // needs the adapter.
        initRecycler()

        val appSettings = menuController.appConfigStorage.appSettings
        // The button is only hidden; its click listener is still attached below.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        }
        addToCartBtn.setOnClickListener(this)
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Subscribing only between onStart and onStop means events that arrive while the fragment
        // is stopped are not handled by it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // A null decoration from the override is simply skipped.
        createIngredientItemDecoration()?.run { recycler.addItemDecoration(this) }
    }

    /**
     * Adds a bottom gap after items, sized by cart_recycler_item_bottom_space. Overriding this and
     * returning null removes the gap.
     */
    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        val bottomSpace = resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt()
        return SpaceAfterItemsDecoration(bottomSpace)
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        val availableFreeComponentsCount = availableFreeComponents(product)
        freeCounterTv.text = getFreeCounterText(availableFreeComponentsCount)
        freeCounterTv.setVisible(availableFreeComponentsCount > 0)
        // For example, with numberOfFreeComponents = 3 and 2 still available, the result is true.
        // With 0 available, it is false and the counter is hidden.
        val hasFreeComponents = availableFreeComponentsCount > 0
                && availableFreeComponentsCount <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(hasFreeComponents)
    }

    protected open fun getFreeCounterText(availableFreeComponentsCount: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, availableFreeComponentsCount)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    protected abstract fun setToolbarTitle(title: String)

    /**
     * Posting defers the full refresh past the current layout or scroll pass. RecyclerView rejects
     * notify calls made while it is computing a layout.
     */
    override fun update() {
        Timber.d("onActionButtonClicked")
        recycler.post {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        preventMultipleClick(v)
        // The shopping dialog comes from the shop template and is shown in the child fragment
        // manager under BaseShoppingDialogFragment.TAG.
        menuController.shopTemplate.createShoppingDialogFragment().show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    override fun isDrawerEnabled() = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product goes into the cart before navigation starts, while this fragment still holds
        // it. The home page is opened first, and the categories page is opened on top of it.
        performAddProduct()
        menuController.navigationController.run {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()
        menuController.navigationController.run {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        performAddProduct()
    }

    /**
     * The picked sub-products are written into product before it is handed to the cart manager, so
     * the cart receives the current selection.
     */
    private fun performAddProduct() {
        fillPickedSubProducts(product)
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // The menu is assumed non-null here. The cart counter is updated before the superclass
        // runs.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both newInstance factories use this bundle. onViewCreated reads it back under PRODUCT_EXTRA.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        return Bundle().apply {
            putParcelable(PRODUCT_EXTRA, productModel)
        }
    }
}
