/*
 * Shows the shopping cart as a list with a total-price line and checkout and continue-shopping
 * buttons, while subclasses supply the layout, the title and the empty-state display.
 * onViewCreated creates the presenter, takes the cart list from the controller's
 * productCartManager, styles the buttons through the shop template, then fills the recycler and
 * the total. Adapter callbacks and EventBus handlers change cart items and then call update(),
 * which checks for an empty cart, recomputes the total and redraws the list. Events arrive only
 * between onStart and onStop.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3677.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.toast.showErrorToast

import timber.log.Timber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    /**
     * Protected so subclasses can hide it in showEmptyView.
     */
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.total_price)
    /**
     * Set in onCreate from the host activity, so the host must be a MenuActivity or the cast
     * throws.
     */
    protected lateinit var menuController: MenuController

    /**
     * The same list object is handed to the adapter, so changes made to its items show up after
     * notifyDataSetChanged.
     */
    private lateinit var cart: ArrayList<ProductModel>
    private lateinit var presenter: CartContract.Presenter
    private lateinit var recyclerAdapter: CartProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter and cart are lateinit and assigned here, so update, the event handlers and
        // getPresenter throw if they run before onViewCreated.
        presenter = CartPresenter(this, menuController)
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        with(recycler) {
            // With a null animator, the full redraws that update() triggers are not animated.
            val animator: SimpleItemAnimator? = null // disable item animations
            itemAnimator = animator
        }
        val shopTemplate = menuController.shopTemplate
        // activity!! throws if the fragment is not attached at this point.
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        checkout.setOnClickListener {
            menuController.navigationController.goFinalize()
        }
        continueShoppingBtn.setOnClickListener {
            menuController.navigationController.goShopCategory()
        }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter's callback runs update(), so the total and the empty state follow every
        // change the adapter makes to the list.
        recyclerAdapter = CartProductAdapter(cart, menuController, {
            update()
        })
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // getDimension returns pixels as a Float, and the fraction is truncated.
        val bottomPadding = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        val decoration = SpaceAfterItemsDecoration(bottomPadding)
        recycler.addItemDecoration(decoration)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits delivery to the started state, after
        // the adapter has been created in onViewCreated.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // This only turns the empty view on; while items remain it does nothing.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    protected abstract fun showEmptyView()

    override fun onPrepareOptionsMenu(menu: Menu?) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's menu group on this screen; menu!! throws on a null menu.
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Order: empty check, then total, then a full list redraw.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val size = cart.size
        // Arguments are the item count, its plural word and the formatted sum; for 2 items, "2",
        // the plural form for 2 and the summed price.
        val str = String.format(getString(R.string.TOTAL_PRODUCT_PRICE),
                                size.toString(),
                                resources.getQuantityString(R.plurals.ITEM, size),
                                formatPrice(menuController.currency, calcTotalPrice()))

        totalPriceView.text = str
    }

    /**
     * Sums each product's totalPrice in the current currency id; an empty cart gives 0.0, and
     * items at 10.0 and 5.5 give 15.5.
     */
    private fun calcTotalPrice(): Double {
        var res = 0.0
        cart.forEach {
            res += it.totalPrice(menuController.currency.id)
        }
        return res
    }

    @DimenRes
    protected open fun getBottomPaddingRes(): Int = R.dimen.cart_recycler_item_bottom_space

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Every entry with a matching id is flipped, so duplicates each change state.
        cart.filter { it.id == productId }
            .forEach {
                val isWished = it.isWished()
                it.setWished(!isWished)
            }
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun isDrawerEnabled(): Boolean = false

    protected abstract fun setTitle(title: String)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The state is read before flipping, so it decides the request: wished true sets entries
        // to false and asks for removal; false sets true and asks to add.
        val isWished = product.isWished()
        cart.filter { it.id == product.id }
            .forEach {
                it.setWished(!isWished)
            }
        recyclerAdapter.notifyDataSetChanged()
        if (isWished) {
            presenter.requestRemoveFromWishList(product.id)
        } else {
            presenter.requestAddToWishList(product.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // The !! operators throw if the event carries no product or component.
        menuController.productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }
}
