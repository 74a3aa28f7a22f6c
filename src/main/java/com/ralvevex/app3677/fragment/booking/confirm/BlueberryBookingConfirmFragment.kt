/*
 * Shows the booking confirmation screen in the Blueberry style, on top of the shared base
 * confirmation fragment. Each styling step takes the brand color from menuController: the toolbar,
 * status bar, confirm button and coupon button. The total price text is refreshed after the base
 * class fills the views and again after every services update, and it is shown only when the app
 * config lists currencies. Picking a payment method gives one button a filled look and the other
 * an outlined look, and the payment panel is always the Blueberry variant.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.view.coupon.BlueberryCouponView
import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {

        val TAG: String = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * The calendar item and staff id go into the arguments Bundle so that they survive when
         * the system re-creates the fragment.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            return BlueberryBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // After super.onViewCreated, this.view already holds the inflated view, so the non-null
        // assertion finds the status bar view in this layout.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, this.view!!.findViewById<View>(R.id.statusBar))
    }

    override fun initViews(calendarItem: CalendarItem) {
        // The base class sets up the views first, so confirmBtn and couponView exist before they
        // are tinted below.
        super.initViews(calendarItem)
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)
        val totalPriceIcon = view!!.findViewById<ImageView>(R.id.ivTotalTimePriceIcon)
        // The total price icon is tinted with a fixed dark blue-grey color resource, not the brand
        // color.
        totalPriceIcon.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is recomputed after the base fill so that the price text matches the data just
        // bound.
        updateTotalPriceView()
    }

    /**
     * The selected button gets a filled brand-color background and white text, and the other gets
     * a bordered brand outline with dark text; selectCreditCardButton mirrors this, so only one
     * button looks active.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        cashBtn.let {
            colorizeButtons(brandColor, it)
            it.setTextColor(Color.WHITE)
        }
        creditCardBtn.let {
            it.background = blueberryBorderedButtonBg(it.resources, brandColor)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.text_dark_blue_grey))
        }
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        creditCardBtn.let {
            colorizeButtons(brandColor, it)
            it.setTextColor(Color.WHITE)
        }
        cashBtn.let {
            it.background = blueberryBorderedButtonBg(it.resources, brandColor)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Services changes can change the price, so the total text is refreshed after the base
        // update.
        updateTotalPriceView()
    }

    private fun updateTotalPriceView() {
        totalPriceTv.apply {
            // The price is hidden when the available currency list is null or empty.
            isVisible = !menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection()
            if (isVisible) {
                // Text is set only while the view is visible, so a hidden view keeps whatever text
                // it had before.
                text = presenter.getBlueberryTotalPrice()
            }
        }
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment = BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
}
