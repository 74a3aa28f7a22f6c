/*
 * Runs the booking confirmation screen shared by its subclasses, which supply the layout, the
 * payment panel and how the cash and card buttons look when selected. onAttach takes the
 * MenuController from the host activity, then onViewCreated reads the app settings, wires
 * listeners and both lists, builds the presenter from the fragment arguments, and only then calls
 * initViews and fillViews, both of which use the presenter and the adapters. The presenter answers
 * through the View callbacks: it toggles the confirm button's progress state, opens the payment
 * panel, whose confirm comes back through onConfirmButtonClicked, and reports booking and coupon
 * results.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3677.model.booking.BookingConfirmResponse
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app3677.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app3677.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app3677.util.CalendarHelper
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(),
        BookingConfirmContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar_widget)

    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)

    protected val totalPriceTv: TextView by view(R.id.total_time_price)

    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment)

    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)

    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)

    protected val couponView: BaseCouponView by view(R.id.coupon_view)

    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BookingConfirmContract.Presenter
    protected lateinit var menuController: MenuController

    /**
     * Set only by showPaymentPanel, so onConfirmButtonClicked depends on the panel having been
     * shown first.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment
    private lateinit var calendarHelper: CalendarHelper

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter

    protected lateinit var appSettings: AppSettings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Taken at attach time so that it already exists when onViewCreated reads settings and
        // builds the presenter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Must be read before initPaymentRecycler and initViews, since both read payment settings
        // from it.
        appSettings = menuController.appConfigStorage.appSettings

        calendarHelper = CalendarHelper(this)

        initListeners()

        initServicesRecycler()

        initPaymentRecycler()

        // A missing arguments bundle throws here; callers pass -1 under EXTRA_SELECTED_STAFF_ID to
        // mean any staff, while a missing key reads as 0.
        val arguments = arguments!!
        val calendarItem: CalendarItem = arguments.getParcelable(EXTRA_CALENDAR_ITEM)
        val selectedStaffId = arguments.getInt(EXTRA_SELECTED_STAFF_ID)

        // Built after the recyclers but before initViews, which calls onCashButtonClicked or
        // onCreditCardButtonClicked on it.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)

        initViews(calendarItem)

        fillViews(calendarItem, selectedStaffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passes permission results to the helper so a pending calendar insert started after a
        // successful booking can continue.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Both payment buttons stay hidden unless at least one service has a price; for example,
        // two services with empty price lists hide both, though a payment mode is still selected
        // below.
        val hasPrices = calendarItem.services.any { it.prices.isNotEmpty() }
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && hasPrices)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && hasPrices)

        // Cash wins as the default when both modes are enabled; card becomes the default only when
        // cash is disabled.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }
        // With card as the only mode, the provider list opens right away instead of waiting for a
        // tap on the card button.
        if (appSettings.isCreditCardPaymentAvailable && appSettings.isCashPaymentAvailable.not()) {
            showPaymentTypes()
        }
        // The first provider is preselected whatever mode was chosen above.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        // Apply taps in the coupon view come back to this fragment through onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            // Choosing cash collapses the provider list, and choosing card expands it.
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    private fun showPaymentTypes() {
        paymentTypeContainerLl.setVisible(true)
        // The view is made visible before scaling up from its current scale, so the growth
        // animation can be seen.
        paymentTypeContainerLl.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // Visibility is turned off only in the end action, so the view keeps showing while it
        // shrinks to zero scale.
        paymentTypeContainerLl.animate().scaleX(0f).scaleY(0f)
                .withEndAction { paymentTypeContainerLl.setVisible(false) }.start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The lambda reads presenter only when a provider is tapped, so it is fine that presenter
        // is assigned after this method runs.
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController, { presenter.onPaymentTypeClicked(it) }).apply {
            addAll(appSettings.paymentProviders)
        }
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)

        // With a specific staff member chosen, the first entry of calendarItem.staffs is shown; an
        // empty list would throw NoSuchElementException from first().
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image, R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            // Without a selected staff, a placeholder picture and the ANY label are shown.
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Set in onResume so the title is applied again each time the fragment comes back to the
        // foreground.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    /**
     * Subclasses build the payment dialog from the total price and the deposit passed in by the
     * presenter.
     */
    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    abstract fun selectCashButton()

    abstract fun selectCreditCardButton()

    override fun onApplyButtonClicked(couponText: String) {
        // Only an empty string is rejected here; whitespace-only codes still go to the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // Shows the button again before the calendar flow, and completeBooking runs only from the
        // helper's callback once permission and insertion are handled.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON

        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Shows the button again so the user can retry after the error toast.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The toast and the coupon view's error state are both shown, so the user sees why
        // verification failed.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // Each call builds a new panel and replaces the earlier reference, so a later confirm
        // dismisses only the latest one.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager, BasePaymentPanelFragment.TAG)
    }

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // The panel is dismissed first, then the comment, coupon code and isFull choice go to the
        // presenter.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }

    override fun showPaymentProviderError() {
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

    companion object {
        /**
         * Sentinel for "any staff"; fillViews compares the selected staff id against it.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        
        /**
         * Child indices of confirmVf: 0 is the confirm button and 1 is the progress view, matching
         * the child order in the layout.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
    }
}
