/*
 * Runs the checkout screen for the cart passed in its arguments. It pre-fills the contact fields
 * from the stored account, picks default delivery and payment options from AppSettings, and keeps
 * the subtotal, shipping, discount and total labels in step with those choices and with any
 * coupon. Confirming validates the form, builds a PurchaseRequestBuilder, then checks shop hours,
 * the card provider and account completeness before handing the request to
 * FinalizePurchasePresenter. The presenter's callbacks on FinalizePurchaseContract.View drive
 * progress, feedback popups and payment. EventBus events, received only between onResume and
 * onPause, resume the flow after the personal-info and feedback dialogs and refresh it after
 * login.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3677.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app3677.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app3677.model.account.AccountAddress
import com.ralvevex.app3677.model.eventbus.login.LogInEvent
import com.ralvevex.app3677.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app3677.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3677.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app3677.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.coupon.CouponType
import com.ralvevex.app3677.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app3677.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app3677.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app3677.model.tool.isOpenNow
import com.ralvevex.app3677.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app3677.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.extension.android.activity
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.optionalView
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.trimmedText
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.formatDiscountedPrice
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.getCountryName
import com.ralvevex.app3677.util.getUserCountry
import com.ralvevex.app3677.util.setTermsAndPrivacySpannable
import com.ralvevex.app3677.util.showFeedbackPopup
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.util.validation.CellPhoneValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.EmptyEditTextValidator
import com.ralvevex.app3677.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.coupon.BaseCouponView
import com.ralvevex.app3677.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses provide the layout and the abstract styling and progress hooks. The view properties
 * below are bound to ids expected in that layout; dividerAfterLogInBtn is the only one bound
 * through optionalView and typed nullable.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    companion object {
        val TAG = BaseFinalizePurchaseFragment::class.java.simpleName
        /**
         * Bundle key shared by getArgumentsBundle, which writes the cart, and onViewCreated, which
         * reads it back.
         */
        private const val CART_EXTRA = "CART_EXTRA"
    }

    /**
     * Created in onViewCreated, so getPresenter and every presenter call are only usable once the
     * view exists.
     */
    private lateinit var finalizePresenter: FinalizePurchasePresenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected @LayoutRes abstract fun getLayoutId(): Int
    protected abstract val termsAndPrivacyTextColor: Int

    protected val confirmPurchaseBtn: View by view(R.id.purchase_btn)

    /**
     * Both the purchase-error path and finishPurchase run their UI work through this one executor
     * rather than directly in the callback.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected lateinit var menuController: MenuController
    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager
    private lateinit var cart: List<ProductModel>
    private lateinit var userInfoValidator: ValidationHelper
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private lateinit var response: PurchaseResponse
    /**
     * Filled by onRequestFeedbackQuestionsSuccess. The before model is shown as soon as it
     * arrives; the after model decides in onRequestMakePurchaseSuccess whether finishing waits for
     * a popup to close.
     */
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null
    /**
     * NOT_SELECTED remains only when AppSettings enables neither cash nor card.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * -1 means no card provider is chosen, and confirmPurchase refuses a card payment while this
     * is below zero. It becomes the first provider's type value when AppSettings lists any, and
     * the adapter's callback overwrites it on each selection.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    private var selectedDeliveryProvider: DeliveryProvider? = null
    protected lateinit var providers: List<DeliveryProvider>
    /**
     * Written by initShippingPrice from the selected provider in the current currency and read by
     * initPrice. After switching to pickup, the free-shipping threshold fields keep the last
     * delivery provider's values; only shippingPrice is reset to 0.
     */
    private var shippingPrice = 0.0
    private var isMinimumPriceEnabled = false
    private var minPriceForFreeShipping = 0.0
    /**
     * Total coupon discount from onGetDiscountedProductsSuccess. 0.0 hides the discount rows in
     * initPrice, and a free-shipping coupon resets it to 0.0.
     */
    private var valueDiscount = 0.0
    /**
     * Read from AccountManager in onCreate and refreshed only by onLogInSuccessEvent.
     */
    protected var isAccountExist: Boolean = false

    protected var brandColor = -1

    /**
     * Casts the host activity to MenuActivity, so this fragment works only inside that activity.
     * Settings, the account manager and the brand colour are read once here.
     * setHasOptionsMenu(true) is what makes onPrepareOptionsMenu get called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // Missing arguments give an empty cart, so the subtotal and total show 0.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: arrayListOf()
        finalizePresenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are fetched only for a signed-in user when purchase feedback is
        // enabled. Otherwise both feedback fields stay null and the purchase finishes without
        // popups.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            finalizePresenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }
        providers = menuController.appConfigStorage.deliveryProviders
        // onDeliveryChangedListener is a property initialised when the fragment is constructed, so
        // it is already set when this line runs.
        deliveryProviderDialogFragment = DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // Order matters here. Views are set up first, including the default delivery and payment
        // types that the click listeners later change. Validators come last because they wrap the
        // input fields.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    /**
     * initProfileData runs before the delivery setup so the pre-filled fields are in place.
     * setTermsAndPrivacySpannable force-unwraps fragmentManager, which is non-null only while the
     * fragment is attached.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        setTermsAndPrivacySpannable(agreeWithTermsTv, fragmentManager!!, termsAndPrivacyTextColor)
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The login button, its divider and the create-account checkbox are shown only to guests;
     * onLogInSuccessEvent calls this again to hide them.
     */
    private fun initViewsVisibility() {
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        createAccountCb.setVisible(!isAccountExist)
    }

    /**
     * Pick-from-store wins as the default when both options exist. Delivery counts as available
     * only when AppSettings allows it and at least one provider exists. Example: pickup off and
     * delivery on with two providers gives DELIVERY, selects the first provider and opens the
     * provider dialog through initDeliveryMethods. With neither option, the method container is
     * hidden and deliveryType stays NOT_SELECTED.
     */
    private fun initDeliveryOptionsView() {
        val deliveryAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        deliveryType = if (isPickFromStoreAvailable) DeliveryType.PICK_FROM_STORE
        else if (deliveryAvailable) DeliveryType.DELIVERY else DeliveryType.NOT_SELECTED
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || deliveryAvailable)
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(deliveryAvailable)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)
        if (deliveryAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            initDeliveryAddressContainer()
        }
        initDeliveryMethods()
    }

    private fun animateDeliveryAddressVisibility() {
        // When showing, the container becomes visible before it scales up to full size. When
        // hiding, it is hidden only after shrinking to zero, so the scale animation is seen both
        // ways. The state follows isDeliverySelected at the time of the call.
        if (isDeliverySelected) {
            deliveryAddressContainer.animate()
                    .withStartAction { deliveryAddressContainer.setVisible(true) }
                    .scaleX(1F)
                    .scaleY(1F)
                    .start()
        } else {
            deliveryAddressContainer.animate().scaleX(0F).scaleY(0F)
                    .withEndAction { deliveryAddressContainer.setVisible(false) }
                    .start()
        }
    }

    /**
     * Button highlighting comes first, and NOT_SELECTED highlights the home-delivery button
     * because updateDeliveryType treats everything but pickup that way. Choosing delivery always
     * resets the choice to the first provider and opens the provider dialog; prices are then
     * recomputed.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }
        initShippingPrice()
    }

    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.activity)
        val adapter = ShopPaymentTypeAdapter(menuController) { paymentProvider = it }
        // With no providers the adapter stays empty and paymentProvider stays -1, so a card
        // payment is later refused in confirmPurchase.
        appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let {
            adapter.addAll(it)
            paymentProvider = it.first().type.value()
        }
        rvPaymentTypes.adapter = adapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * restoreAccount is force-unwrapped, relying on isAccountExist meaning an account can be
     * restored.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val accountModel = accountManager.restoreAccount()!!
            firstNameEt.setText(accountModel.firstName)
            lastNameEt.setText(accountModel.lastName)
            emailEt.setText(accountModel.email)
            phoneEt.setText(accountModel.phoneNumber)
        }
    }

    /**
     * Computed once, on first access. onLogInSuccessEvent reloads appSettings, but this value
     * keeps its first reading.
     */
    private val isPickFromStoreAvailable: Boolean by lazy {
        appSettings.isPickFromStoreAvailable
    }

    /**
     * Cash is the default when enabled; card becomes the default only when cash is not. With both
     * disabled, paymentType stays NOT_SELECTED and updatePaymentType still highlights the cash
     * button.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    /**
     * The shipping fields are updated only when a provider is set and delivery is selected, and
     * that provider's name is shown in the address container. A null provider, as after choosing
     * pickup, sets shippingPrice to 0.
     */
    private fun initShippingPrice() {
        val provider = selectedDeliveryProvider
        if (provider != null) {
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = provider.isMinimumPriceEnabled
                minPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId)
                shippingPrice = provider.shippingPrice(currencyId)
                deliveryAddressContainer.delivery = provider.name
            }
        } else {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * Signed-in users get their saved address if one exists. Guests get only the country, derived
     * from the device context via getUserCountry.
     */
    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            accountManager.restoreAccount()?.let {
                it.accountAddress?.apply {
                    deliveryAddressContainer.address = address
                    deliveryAddressContainer.city = city
                    deliveryAddressContainer.country = getCountryName(country)
                    deliveryAddressContainer.zipCode = zipCode
                }
            }
        } else {
            deliveryAddressContainer.country = getCountryName(getUserCountry(context!!))
        }
    }

    /**
     * Example: subtotal 40.0, provider shipping 5.0, threshold enabled at 30.0. Since 40 ≥ 30,
     * shipping becomes 0 and the total is 40.0; with a coupon discount of 4.0 the total shows
     * 36.0. With the threshold off, the total would be 45.0, or 41.0 after the discount. The
     * delivery rows are visible only for home delivery.
     */
    private fun initPrice(initialShippingCost: Double) {
        var shippingCost = initialShippingCost
        val subtotal = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, subtotal)
        if (isMinimumPriceEnabled && subtotal >= minPriceForFreeShipping) {
            shippingCost = 0.0
        }
        deliveryTitleTv.setVisible(isDeliverySelected)
        deliveryPriceTv.setVisible(isDeliverySelected)
        deliveryPriceTv.text = formatPrice(currency, shippingCost)
        val costWithShippingWithoutDiscount = subtotal + shippingCost
        val costWithShippingWithoutDiscountTxt = formatPrice(currency, costWithShippingWithoutDiscount)
        // Any non-zero discount shows the discount rows, and the total subtracts it from subtotal
        // plus shipping with no lower bound applied.
        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.setVisible(true)
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            totalPriceTv.text = formatPrice(currency, costWithShippingWithoutDiscount - valueDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = costWithShippingWithoutDiscountTxt
        }
    }

    /**
     * Sums each product's totalPrice in the current currency; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        var price = 0.0
        for (product in cart) {
            price += product.totalPrice(menuController.currency.id)
        }
        return price
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registration is tied to the resumed state, so the subscriber methods below only receive
        // events posted while this screen is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    override fun getPresenter(): FinalizePurchasePresenter {
        return finalizePresenter
    }

    /**
     * The isAdded check keeps a second tap from showing the same dialog instance again.
     */
    private fun onLoginClicked() {
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    /**
     * Made visible before scaling up; hideCardPayments hides the container only after it has
     * shrunk.
     */
    private fun showCardPayments() {
        paymentTypeContainer.setVisible(true)
        paymentTypeContainer.animate().scaleX(1F).scaleY(1F).start()
    }

    private fun hideCardPayments() {
        paymentTypeContainer.animate().scaleX(0F).scaleY(0F)
            .withEndAction { paymentTypeContainer.setVisible(false) }
            .start()
    }

    /**
     * Selecting home delivery reselects the first provider and opens the provider dialog, even if
     * another provider was chosen before.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Clearing the provider makes initShippingPrice set shipping to 0 before the totals are
     * redrawn.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Validation gates everything. On success, the delivery object gets contact details always,
     * and the address and provider only for home delivery. The builder is rebuilt from the current
     * fields and kept in a field, because requestMakePurchase may run later from
     * onFinalizePurchaseEvent.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        animateDeliveryAddressVisibility()
        if (areAllFieldsValid()) {
            val purchaseDelivery = PurchaseDelivery()
            // Anything other than DELIVERY, including NOT_SELECTED, is sent as PICK_FROM_STORE.
            val deliveryType = if (isDeliverySelected) {
                DeliveryType.DELIVERY
            } else {
                DeliveryType.PICK_FROM_STORE
            }
            purchaseDelivery.deliveryType = deliveryType
            if (isDeliverySelected && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(purchaseDelivery)
            }
            initDeliveryInfo(purchaseDelivery)

            activity?.hideKeyboard()
            // Create-as-new-client is requested only for guests who ticked the checkbox.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(purchaseDelivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.getCouponCode())
                    .setCreateAsNewClient(createAccountCb.isChecked && !isAccountExist)

            confirmPurchase()
        }
    }

    /**
     * Relies on selectedDeliveryProvider being set, which initDeliveryMethods does when delivery
     * is chosen.
     */
    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val accountAddress = AccountAddress().apply {
            country = deliveryAddressContainer.country
            city = deliveryAddressContainer.city
            address = deliveryAddressContainer.address
            zipCode = deliveryAddressContainer.zipCode
        }
        purchaseDelivery.address = accountAddress
        purchaseDelivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    /**
     * Contact details are attached whatever the delivery type, with surrounding whitespace
     * trimmed.
     */
    private fun initDeliveryInfo(purchaseDelivery: PurchaseDelivery) {
        val deliveryInfo = DeliveryInfo(
                firstNameEt.trimmedText(),
                lastNameEt.trimmedText(),
                phoneEt.trimmedText(),
                emailEt.trimmedText())
        purchaseDelivery.deliveryInfo = deliveryInfo
    }

    protected val isDeliverySelected: Boolean
        get() = deliveryType == DeliveryType.DELIVERY

    /**
     * && stops at the first failing check, so later validators are not run on that tap.
     */
    private fun areAllFieldsValid() = when {
        isDeliverySelected -> userInfoValidator.isValid()
                && deliveryAddressContainer.areInputsValid()
                && agreeTermsValidator.isValid()
        else -> userInfoValidator.isValid() && agreeTermsValidator.isValid()
    }

    /**
     * Subclass hooks for button styling. updatePaymentType and updateDeliveryType call them in
     * pairs: select one button, unselect the other.
     */
    protected abstract fun initButtonsBackground()
    protected abstract fun setMandatoryFields()
    protected abstract fun selectButton(button: Button)
    protected abstract fun unSelectButton(button: Button)

    /**
     * The checks run in order and each failure returns early. First come shop hours, unless the
     * shop is always open; a missing schedule counts as closed. Next, a card payment without a
     * provider is refused. Last, incomplete account details open PersonalInfoSetterDialogFragment
     * instead of ordering.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            val isShopOpenNow = menuController
                    .appConfigStorage
                    .shopSchedule
                    ?.isOpenNow(menuController.appConfigStorage.timeOffset)
                    ?: false
            if (!isShopOpenNow) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.hideKeyboard()
        // A signed-in buyer whose account lacks contact details gives them first; the dialog's
        // FinalizePurchaseEvent then places the order.
        val account = accountManager.restoreAccount()
        // A guest has no restored account, so this check is skipped and the order goes straight to
        // requestMakePurchase.
        if (account != null && listOf(account.firstName, account.lastName, account.phoneNumber, account.email).any { it.isNullOrEmpty() }) {
            PersonalInfoSetterDialogFragment.newInstance().show(fragmentManager!!, PersonalInfoSetterDialogFragment.TAG)
            return
        }
        requestMakePurchase()
    }

    /**
     * The payment type and provider are applied at send time, so they reflect the current
     * selection. This requires purchaseRequestBuilder, which onAddPaymentInfoClicked builds.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        finalizePresenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    /**
     * Hides the host activity's own menu group on this screen.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active models count, and for each show place the last active one in the list wins. The
     * before model is shown right away; the after model waits for a successful purchase.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        val activeModels = feedbackResponse.filter(FeedbackModel::isActive)
        for (feedbackModel in activeModels) {
            when (feedbackModel.typeOfShow) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = feedbackModel
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = feedbackModel
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    private fun setupCoupon(couponModel: CouponModel) {
        // A free-shipping coupon only zeroes the stored shipping price. Picking a delivery
        // provider afterwards runs initShippingPrice, which sets the provider's price again. A
        // discount from an earlier coupon is cleared from valueDiscount and its product list.
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            valueDiscount = 0.0
            initDiscountedProductRecycler(emptyList())
            initPrice(shippingPrice)
        } else {
            // Other coupon types compute per-product discounts through the presenter, and the
            // result arrives in onGetDiscountedProductsSuccess.
            finalizePresenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Uses the stored shippingPrice, so a discount applied after a free-shipping coupon keeps
     * shipping at 0 until a provider is picked again.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter replaces the old one each time, so an empty list clears previously shown
     * discounted products.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val discountRecyclerAdapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRv.layoutManager = LinearLayoutManager(discountedProductsRv.context)
        discountedProductsRv.adapter = discountRecyclerAdapter
        discountRecyclerAdapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * With after-purchase feedback, the flow pauses until a DismissDialogEvent with AFTER calls
     * finishPurchase. Without it, the purchase finishes at once.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response

        setProgressSuccess()

        afterFeedbackQuestions?.apply {
            showFeedbackPopup(childFragmentManager, this)
        } ?: finishPurchase()
    }

    /**
     * The progress error state and the toast go through the same executor as finishPurchase.
     */
    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    /**
     * Subclass hooks for progress: start before sending, success on a purchase response, error on
     * failure.
     */
    protected abstract fun setProgressStart()
    protected abstract fun setProgressSuccess()
    protected abstract fun setProgressError()

    /**
     * Reads response, a lateinit set in onRequestMakePurchaseSuccess, so it must only run after a
     * successful purchase. A response with neither a redirect URL nor parameters completes the
     * order directly; otherwise the presenter runs the payment step with it.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            with(response) {
                if (redirectUrl.isNullOrEmpty() && parameters.isNullOrEmpty()) {
                    PaymentCompletionHelper.onPurchaseCompleted(menuController)
                } else {
                    finalizePresenter.runPayment(activity!!, menuController, this)
                }
            }
        }
    }

    /**
     * Anything other than CREDIT_CARD, including NOT_SELECTED, highlights the cash button.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * Called by the provider dialog. It stores the choice, recomputes shipping and totals, then
     * closes the dialog.
     */
    protected val onDeliveryChangedListener: (DeliveryProvider) -> Unit = {
        selectedDeliveryProvider = it
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Shared by initDeliveryMethods and the address container's delivery row; the isAdded check
     * prevents showing the dialog twice.
     */
    private val onDeliveryClickListener: () -> Unit = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    /**
     * Needs the views bound after initViews. Phone, names and email form one ValidationHelper, and
     * the terms checkbox is checked separately in areAllFieldsValid.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)
        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil, null,
                        ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        ContextCompat.getColor(emailEt.context, R.color.violet_red)))
    }

    /**
     * Posted once the personal-info dialog is done, so the order is sent with the builder from the
     * last confirm tap. EventBus requires subscriber methods to be public, and MAIN delivers them
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    /**
     * Only the after-purchase feedback dialog finishes the purchase; dismissing the before popup
     * does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    /**
     * Refreshes settings, account and the guest-only views after login. The delivery address and
     * the isPickFromStoreAvailable value are not recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist()

        initProfileData()
        initViewsVisibility()
    }

    /**
     * Only a completely empty code is rejected locally. Any other text, including spaces, goes to
     * the presenter along with the cart.
     */
    override fun onApplyButtonClicked(couponText: String) {
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            finalizePresenter.requestCouponDiscount(couponText, cart)
        }
    }

    override fun isDrawerEnabled() = false

    /**
     * Copies the cart into an ArrayList, the type putParcelableArrayList requires, under the key
     * onViewCreated reads.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        return bundle
    }

}
