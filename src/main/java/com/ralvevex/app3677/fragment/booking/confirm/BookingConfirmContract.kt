/*
 * Defines the MVP contract for the booking confirmation screen. View receives the presenter's
 * results: confirm and coupon outcomes, progress, a payment provider error, refreshed services,
 * and a request to show the payment panel. View also listens for the coupon view buttons and the
 * payment panel's confirm button. Presenter is abstract and holds the user actions, the price text
 * for each style variant, and the payment and booking-completion steps.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.booking.BookingConfirmResponse
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener, BasePaymentPanelFragment.OnConfirmButtonClickListener {

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * Either a string resource id or a raw message may be given, since both parameters are
         * nullable.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)
        fun showConfirmButtonProgress()
        fun showPaymentProviderError()
        fun updateServices(calendarItem: CalendarItem)
        /**
         * The deposit value is passed along with the total so that the panel can offer deposit or
         * full payment.
         */
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        abstract fun applyBookingCoupon(couponText: String)
        abstract fun onCashButtonClicked()
        abstract fun onCreditCardButtonClicked()

        /**
         * Each method returns the formatted total for one style variant; the Blueberry fragment
         * calls getBlueberryTotalPrice.
         */
        abstract fun getSubstanceTotalPrice(): String
        abstract fun getBlueberryTotalPrice(): String

        /**
         * This is the callback for the "confirm booking" button inside the paying panel.
         *
         * @param comment comment entered by User
         * @param coupon coupon which was applied by User (if exists)
         * @param isFull defines whether it should be deposit payment or full
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)

        /**
         * The payment provider is identified by an Int code.
         */
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        /**
         * The purchase response is nullable, so completion can also be called without one.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
    }
}
