/*
 * Drives the booking confirmation screen: payment-button callbacks record the payment type and
 * provider, and the confirm button either sends the booking at once (cash) or first opens a
 * payment panel showing the total and deposit (card). `confirmBooking` pairs each service in
 * `calendarItem` with its staff and time and sends the request through `bookingRepository`,
 * passing the result or error to the view. Applying a coupon swaps `calendarItem` for a copy whose
 * services carry coupon discounts, so later totals use them. A cash or card click must come before
 * any confirm, because `paymentType` has no value until then.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3677.model.booking.AppointmentType
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3677.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app3677.model.booking.payment.PaymentType
import com.ralvevex.app3677.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app3677.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.coupon.Discount
import com.ralvevex.app3677.model.shop.purchase.PaymentProviderType
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.extension.currentCurrency
import timber.log.Timber

class BookingConfirmPresenter(view: BookingConfirmContract.View,
                              private val menuController: MenuController,
                              private var calendarItem: CalendarItem,
                              private val selectedStaffId: Int)
    : BookingConfirmContract.Presenter() {

    companion object {
        private const val DEFAULT_PRICE_VALUE = 0.0
        /**
         * Marks that no staff was chosen; if the item also has exactly one staff, the request
         * sends a null staff id for it.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    private val view: BookingConfirmContract.View = view
    private val bookingRepository = menuController.bookingRepository
    /**
     * Set only by the cash and card callbacks; reading it before either has run throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var paymentType: PaymentType
    /**
     * Stays -1 until a provider is picked, and any negative value stops the card path.
     */
    private var paymentProvider: Int = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        when (paymentType) {
            PaymentType.CASH -> {
                view.showConfirmButtonProgress()
                // A blank coupon becomes null so the request carries no code, and cash always
                // sends `isFull` as true.
                val codeForRequest = if (couponCode.isEmpty()) null else couponCode
                confirmBooking(comment, codeForRequest, true)
            }
            PaymentType.CREDIT_CARD -> {
                if (paymentProvider < 0) {
                    view.showPaymentProviderError()
                    return
                }
                // The panel shows the discounted total beside the undiscounted deposit, so the
                // user can pick full payment or deposit.
                val total = calculateTotalPrice()
                val deposit = calculateDeposit()
                view.showPaymentPanel(total, deposit)
            }
            else -> {}
        }
    }

    /**
     * Reached from the card panel, so `paymentType` is still `CREDIT_CARD` here and `isFull` comes
     * from the user's choice.
     */
    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        val codeForRequest = if (coupon.isEmpty()) null else coupon
        confirmBooking(comment, codeForRequest, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")

        // Only the first service decides the appointment type, and `first()` throws if the item
        // has no services.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment) {
            AppointmentType.Group
        } else {
            AppointmentType.Individual
        }

        val currencyId = menuController.currency.id

        val paymentInfo = BookingPaymentInfo(paymentType, currencyId, isFull, paymentProvider)
        // Services, staffs and times are matched by index, so `staffs` and `times` need at least
        // as many entries as `services`; e.g. services [a, b], staffs [s, t] and times [x, y] give
        // (a, s, x) and (b, t, y).
        val times = calendarItem.services.mapIndexed { index, bookingService ->
            BookingConfirmModel(
                    bookingServiceId = bookingService.id,
                    staffId = if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1) {
                        null
                    } else {
                        calendarItem.staffs[index].id
                    },
                    time = calendarItem.times[index]
            )
        }
        val confirmRequestModel = BookingConfirmRequestModel(appointmentType, comment, coupon, paymentInfo, times)

        // The callbacks only forward to the view; the request runs in this presenter's
        // `coroutineContext`.
        bookingRepository.confirmBooking(
                confirmRequestModel,
                coroutineContext, { result ->
            view.onRequestBookingConfirmSuccess(result)
        }, { code, errorMessage ->
            view.onRequestBookingConfirmError(code, errorMessage)
        })
    }

    override fun applyBookingCoupon(couponText: String) {
        val servicesIds = calendarItem.services.map { it.id }
        bookingRepository.applyBookingCoupon(couponText, servicesIds, coroutineContext, { result ->
            view.onRequestApplyCouponSuccess(result)
            // The view gets the raw coupon first, then the services are repriced with its
            // discounts.
            findDiscountedServices(result)
        }, { code, errorMessage ->
            view.onRequestApplyCouponError(code, errorMessage)
        })

    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        // Each listed provider type opens the web payment page at `redirectUrl`, and any other
        // type does nothing.
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD, PaymentProviderType.PAY_PAL, PaymentProviderType.NONE,
            PaymentProviderType.VISA, PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
            else -> {}
        }
    }

    /**
     * Services with no prices are skipped, and a service with no final price in the current
     * currency adds 0. E.g. prices of 50 and 30 plus one priced only in another currency give 80.
     */
    private fun calculateTotalPrice(): Double {
        return calendarItem.services
                .filter { it.prices.isNotEmpty() }
                .sumByDouble {
                    val discountPrice = it.calculateFinalPrices()
                            .find { it.currencyId == menuController.currentCurrency().id }
                    return@sumByDouble discountPrice?.value ?: DEFAULT_PRICE_VALUE
                }
    }

    /**
     * Adds up raw deposits in the current currency without coupon discounts, and a missing
     * currency adds 0.
     */
    private fun calculateDeposit(): Double {
        return calendarItem.services
                .filter { it.deposits.isNotEmpty() }
                .sumByDouble {
                    val discountPrice = it.deposits.find {
                        it.currencyId == menuController.currentCurrency().id
                    }
                    return@sumByDouble discountPrice?.value ?: DEFAULT_PRICE_VALUE
                }
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val discountedServices = calendarItem.services.map { tryApplyServiceDiscount(it, couponModel) }
        // Storing the copy makes later totals and confirmations use the discounted services.
        // `tryApplyServiceDiscount` also sets `couponDiscounts` on the original service objects.
        calendarItem = calendarItem.copy(services = discountedServices)
        view.updateServices(calendarItem)
    }

    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        // Services outside `applicantIds` are returned with their discounts untouched.
        if (couponModel.applicantIds.contains(bookingService.id)) {
            // A percent discount is used when the coupon has a percentage, and fixed per-currency
            // amounts otherwise.
            bookingService.couponDiscounts = couponModel.percentDiscountAmount?.let {
                calculateDiscountByPercent(bookingService, couponModel) ?: calculateDiscountByPriceValue(bookingService, couponModel)
            } ?: calculateDiscountByPriceValue(bookingService, couponModel)
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            val percent = couponModel.percentDiscountAmount ?: 0
            // Gives one discount per price currency, e.g. price 80 at 25 percent gives 80 / 100 *
            // 25 = 20.
            Discount(it.currencyId, it.value / 100 * percent)
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            // `first` throws `NoSuchElementException` if the coupon has no amount for one of the
            // service's price currencies.
            val discount = couponModel.discounts.first { discount -> discount.currencyId == it.currencyId }
            return@map Discount(it.currencyId, discount.value)
        }
    }

    override fun getBlueberryTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        // The result reads as "<duration> / <price>", with durations of all services summed and
        // the total formatted in the current currency.
        val totalDuration = calendarItem.services.sumBy { it.duration }
        val durationString = getBookingServiceDuration(menuController.activity, totalDuration)
        val priceString = menuController.currentCurrency().formatPrice(totalPrice)
        return "$durationString / $priceString"
    }

    override fun getSubstanceTotalPrice(): String {
        return menuController.currentCurrency().formatPrice(calculateTotalPrice())
    }

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A further payment step is needed when the response has a redirect URL or parameters;
        // otherwise the booking is finished through `PaymentCompletionHelper`.
        if (purchaseResponse != null &&
                (!purchaseResponse.redirectUrl.isNullOrEmpty() || !purchaseResponse.parameters.isNullOrEmpty())) {
            runPayment(menuController.activity, menuController, purchaseResponse)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}
