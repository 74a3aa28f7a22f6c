/*
 * Base screen that shows one purchase: its id, date, product list, and shipping, discount and
 * total prices. The purchase id arrives in the arguments bundle built by getArgumentsBundle.
 * onViewCreated reads it, sets up the toolbar and recycler, creates the presenter from the menu
 * controller's account repository and requests that purchase. Replies land in onPurchaseReceived
 * or showErrorToast, and both first switch the flipper to the content child. Subclasses supply the
 * layout, divider, toolbar, string resources, and the shipment and discount texts, and may extend
 * initContent.
 */
package com.ralvevex.app3677.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    /**
     * Taken from the host context in onAttach, and the host must implement MenuController or the
     * cast throws.
     */
    protected lateinit var menuController: MenuController

    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter
    /**
     * Assigned only in onViewCreated, so getPresenter before that throws for an unset lateinit
     * property.
     */
    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter

    override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments must be set, normally via getArgumentsBundle, or the !! throws. If the key is
        // absent, getInt yields 0 and a request for purchase 0 is made.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()
        // The toolbar, recycler and adapter are ready before the request goes out, so a reply can
        // be rendered through initContent.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!,
                getDrawableDividerId())))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initToolbar()

    /**
     * Subclasses that override this must call super, which fills the shared fields. For example, a
     * model with id 42 becomes the first format argument of the subclass's order-id string.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))
        recyclerAdapter.setModelList(model.products)
        // Shipment, discount and total texts are all formatted against this one currency.
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency) : String

    override fun isDrawerEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume, so the title is set again after the fragment comes back to
        // the foreground.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    protected abstract fun setToolbarTitle(title: String?)

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // CONTENT_CHILD is flipper index 1, and an error switches to it as well, so the flipper
        // leaves its earlier child even on failure.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    companion object {
        val TAG: String = BaseMyPurchaseInfoFragment::class.java.simpleName
        /**
         * Key shared by getArgumentsBundle and onViewCreated, so a bundle built any other way must
         * use this same key.
         */
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        private const val CONTENT_CHILD = 1

        /**
         * For example, getArgumentsBundle(7) gives a bundle whose PURCHASE_ID_EXTRA is 7, which
         * onViewCreated later passes to requestPurchaseProduct.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return bundle
        }
    }
}
