/*
 * Shows one shop product and lets the user add it to the cart, wish-list it, share it, open its
 * photos or ask about it in chat. onViewCreated creates the presenter and asks it for the product
 * whose id came in the arguments. The presenter answers through onProductInfoReceived, which syncs
 * the product with the cart and fills the views. If the product has dimensions, the presenter is
 * asked for them, and onGetDimensionsSuccess then sets up the picker and the price. Subclasses
 * supply the layout, menu, wish icons, picker visibility, title and gallery position, while the
 * two EventBus handlers add the product to the cart and navigate only while the fragment is
 * started.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app3677.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app3677.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app3677.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.shop.DimensionsModel
import com.ralvevex.app3677.model.shop.Discountable
import com.ralvevex.app3677.model.shop.GoToCartEvent
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app3677.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app3677.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app3677.model.tool.ProductCartManager
import com.ralvevex.app3677.model.tool.ShareMessageBuilder
import com.ralvevex.app3677.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app3677.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app3677.recycler.util.initPriceProductDetails
import com.ralvevex.app3677.util.ShareHelper
import com.ralvevex.app3677.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.preventMultipleClick
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    /**
     * Set to true the first time product info arrives and kept across view recreation, so a
     * fragment returning from the back stack reuses productModel instead of requesting it again.
     */
    private var isDataLoaded: Boolean = false

    /**
     * Recomputed in onProductReceived; both the price views and the add-to-cart button read it, so
     * it must be set before initAddToCartUi runs.
     */
    private var isPriceHidden = false

    /**
     * Assigned in onViewCreated rather than onCreate, so getPresenter must not be called before
     * the view exists.
     */
    private lateinit var presenter: BaseProductDetailsContract.Presenter
    /**
     * Assigned only in onProductInfoReceived; any access before the first product arrives throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var productModel: ProductModel
    protected lateinit var menuController: MenuController
    private lateinit var productCartManager: ProductCartManager
    /**
     * Replaced on every share click and kept so onPause can cancel its task and permission results
     * can reach it.
     */
    private var shareHelper: ShareHelper? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    protected abstract val wishIcon: Drawable?

    protected abstract val wishPressedIcon: Drawable?

    protected abstract fun isPickerVisible(): Boolean

    /**
     * Receives the photo position reported back by the fullscreen gallery.
     */
    protected abstract fun setCurrentItem(position: Int)

    protected abstract fun setTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity; any other host fails here with a
        // ClassCastException.
        menuController  = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)
        val arguments = arguments
        // Stays 0 when the fragment was created without arguments.
        var productId = 0
        if (arguments != null) {
            productId = arguments.getInt(PRODUCT_ID_EXTRA)
        }

        initViewClickListeners()

        // fragment on backstack (was created)
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
        } else {
            // Replays the full setup on the cached model, including a fresh dimensions request
            // when the product has dimensions.
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {

        chatBtn.setOnClickListener {
            onChatClicked()
        }

        shareFab.setOnClickListener {
            onShareClicked()
        }

        wishFab.setOnClickListener {
            onWishListClicked()
        }
        // The picker dialog is shown through this fragment's fragmentManager.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val productCartManager = menuController.productCartManager
        // Assumes the framework passes a non-null menu; the cart counter is refreshed each time
        // the menu is prepared.
        productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so the two @Subscribe handlers below run
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Cancels any share work still running so it does not outlive the visible screen.
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)
        contentView.setVisible(true)
        wishFab.setVisible(true)
        setWishButton(productModel.isWished)
        // The description view is optional in subclass layouts; findViewById returns null when it
        // is absent, so the block is skipped.
        val descriptionTv = view!!.findViewById<TextView>(R.id.productDescription)
        if (null != descriptionTv) {
            descriptionTv.text = (productModel.simpleDescription()
                    ?: descriptionTv.context.getString(R.string.NO_DESCRIPTION))
            descriptionTv.makeTextViewWithHyperlink()
        }

        productTitleTv.text = productModel.name
        // Prices are hidden when the settings say so or when the controller has no currency.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden
                || !isCurrencyAvailable

        initPropositions()
        showDiscountBadgeIfNeed(productModel)

        if (productModel.hasAnyDimension) {
            // The answer arrives asynchronously in onGetDimensionsSuccess.
            presenter.getDimensions(productModel)
        }
    }

    /**
     * For products with dimensions, the badge follows the cheapest dimension in the current
     * currency; otherwise it follows the product's own discount.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if(model.hasAnyDimension){

            val dimension = lowestPriceDimension(model, menuController.currency.id)
            if(dimension != null){
                if(dimension.isDiscounted){
                    // toInt truncates the discount, so 12.9 is shown as 12.
                    showDiscountView(dimension.discount.toInt())
                }
            }else{
                discountBadgeTv.setVisible(false)
            }
        }else{
            if(model.isDiscounted){
                showDiscountView(model.discount.toInt())
            }else{
                discountBadgeTv.setVisible(false)
            }
        }
    }

    private fun showDiscountView(value: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, value)
    }

    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        // if both lists are empty, hide propositions
        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)
        } else {
            val proposeAdapter = ProposeProductAdapter(menuController)

            propositionRv.setHasFixedSize(true)
            propositionRv.layoutManager = LinearLayoutManager(propositionRv.context,
                    LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = proposeAdapter

            val startEndPadding = propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(startEndPadding))

            // The set products take priority: when both lists are non-empty, only productsForSet
            // is shown.
            proposeAdapter.addAll(if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts)
        }
    }

    private fun addToCart(v: View) {
        // Blocks repeated taps on the button before the checks run.
        v.preventMultipleClick()
        // With dimensions, every picker option must be chosen first; otherwise an error toast is
        // shown and nothing happens.
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            return
        }
        // Products with components go to the sub-products screen; all others open the shopping
        // dialog.
        if (productModel.hasComponents) {
            goToIngredients()
        } else {
            showShoppingPopup()
        }
    }

    /**
     * Returns false and clears pickedDimension when the selected dimension is out of stock.
     * Otherwise it adds one to the selected dimension's quantityInCart (for example 2 becomes 3)
     * and records that dimension as picked. Every successful call increments the count again.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }

        if (productModel.hasAnyDimension) {
            var currentDimension = itemPickerView.selectedDimension
            currentDimension.quantityInCart += 1
            productModel.pickedDimension = currentDimension
        }
        return true
    }

    /**
     * Only products with dimensions are checked here; for the rest this always returns false, and
     * product-level stock is handled by hiding the add-to-cart button.
     */
    private fun isDimensionOutOfStock(): Boolean {
        if (productModel.hasAnyDimension) {
            val selectedDimension = itemPickerView.selectedDimension
            if (selectedDimension.isOutOfStock()) {
                return true
            }
        }
        return false
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Uses the picked dimension's price once every option is chosen on an in-stock product;
     * otherwise it uses the product price. The result is embedded in chat and share messages.
     */
    private fun currentFormattedPrice(): String {
        return if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected) {
            formatPrice(menuController.currency, productModel.pickedDimension as Discountable)
        } else {
            formatPrice(menuController.currency, productModel)
        }
    }

    private fun initOutOfStock() {
        outOfStockTv.setVisible(isOutOfStock)
        // The subclass decides whether the picker is shown; onProductInfoReceived may hide it
        // again afterwards.
        itemPickerView.setVisible(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // The button is hidden if any one of these holds: prices hidden, product out of stock, or
        // shop running as a catalog.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener {addToCart(it)}
        }
    }

    private fun dimensionsExists() = productModel.hasAnyDimension

    /**
     * Lazy, so it is evaluated once per fragment instance; a later currency change is not seen
     * here.
     */
    private val isCurrencyAvailable: Boolean by lazy { menuController.currency != null }

    /**
     * Evaluated on first access against the productModel assigned at that moment, then cached for
     * this instance, even if productModel is replaced later.
     */
    protected val isOutOfStock: Boolean by lazy { return@lazy productModel.isOutOfStock() }

    private val isShopAsCatalog: Boolean by lazy {
        val appSettings: AppSettings = menuController.appConfigStorage.appSettings
        return@lazy appSettings.isShopAsCatalog
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // Lets the share helper continue or stop once the permission dialog is answered.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        val productDetailsMessage = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController
        // Chat needs an account; users without one are sent to sign in instead.
        if (menuController.accountManager.isAccountExist()) {
            navigationController.goAdminChatRoom(productDetailsMessage)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        shareFab.preventMultipleClick()

        val appConfig: AppSettings = menuController.appConfigStorage.appSettings
        val message = ShareMessageBuilder.createShareProductMessage(context!!, appConfig.shareConfig,
                productModel, currentFormattedPrice())
        // A new helper replaces the previous one on every click.
        shareHelper = ShareHelper(this, message, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        wishFab.preventMultipleClick()

        // Read before toggling because the toggle flips isWished. A wished product gives doDelete
        // true: the icon switches to unwished at once, and then the remove request is sent.
        val doDelete = productModel.isWished
        toggleWishListButton()

        val productModelId = productModel.id
        if (doDelete) {
            presenter.requestRemoveFromWishList(productModelId)
        } else {
            presenter.requestAddToWishList(productModelId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        // Flips the local flag, updates the icon and posts a sticky event carrying the updated
        // model.
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        val eventBus = EventBus.getDefault()
        eventBus.postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Order matters here: the model is cart-synced and stored before onProductReceived sets
     * isPriceHidden, and that value is then read by initAddToCartUi and the price setup.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.setVisible(true)
        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)
        // Without a usable picker the product's own price is shown here; otherwise
        // onGetDimensionsSuccess sets the price.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        // An out-of-stock product keeps its picker hidden and gets no dimension price.
        if (!isOutOfStock) {
            val dimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this@BaseProductDetailsFragment)
            itemPickerView.updateAvailableValue(dimension?.options)
            // Defaults the pick to the first available dimension, which may be null; the price
            // then follows the same value.
            productModel.pickedDimension = dimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        val icon = if (isWished) wishPressedIcon else wishIcon
        wishFab.setImageDrawable(icon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val shopTemplate = menuController.shopTemplate
        startActivityForResult(shopTemplate.createFullscreenImageGalleryIntent(context!!,
                productModel.files, position), FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the gallery changes the current photo.
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The key must match the one the gallery puts in its result; a missing extra falls
            // back to 0.
            val currentPhotoPosition = data!!.getIntExtra("POSITION_EXTRA", 0)
            setCurrentItem(currentPhotoPosition)
        }
    }

    override fun updatePrice(dimension: Dimension?) {
        // Lets the picker's current dimension drive the shown price and old price.
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // Adds the product only if a dimension could be prepared, then resets navigation to the
        // home page before opening the shop category.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same flow as the categories handler, but it ends on the cart screen.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goMyCart()
        }
    }

    private fun showShoppingPopup() {
        val shoppingDialog = menuController.shopTemplate.createShoppingDialogFragment()
        // Shown as a child fragment so that it belongs to this fragment.
        shoppingDialog.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        // The dimension is picked and counted before the sub-products screen opens with the model.
        if (prepareProductForCart()) {
            val navigationController = menuController.navigationController
            navigationController.goSubProducts(productModel)
        }
    }

    /**
     * Uses the same key that onViewCreated reads, so subclasses can build their arguments with it.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(PRODUCT_ID_EXTRA, productId)
        return bundle
    }

    /**
     * Views are bound by id through the view delegate, so the layout from getLayoutId must contain
     * the ids each code path uses.
     */
    protected val itemPickerView by view<ItemPickerView>(R.id.item_picker)
    protected val addToCartBtn by view<Button>(R.id.add_to_car_button)
    protected val discountBadgeTv by view<TextView>(R.id.discountBadgeTv)
    private val progressView by view<View>(R.id.progressView)
    private val contentView by view<View>(R.id.content)
    private val propositionRv by view<RecyclerView>(R.id.propositions_recycler)
    private val outOfStockTv by view<TextView>(R.id.out_of_stock_tv)
    private val productTitleTv by view<TextView>(R.id.product_title)
    private val oldPriceTv by view<TextView>(R.id.old_price)
    private val productPriceTv by view<TextView>(R.id.product_price)
    private val wishFab by view<ImageView>(R.id.product_details_wish_btn)
    private val shareFab by view<View>(R.id.product_details_share_btn)
    private val propositionTitleTv by view<TextView>(R.id.our_proposition_title)
    private val chatBtn by view<View>(R.id.chat_btn)

    companion object {

        // Matched in onActivityResult to recognize the gallery's result.
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
    }
}
