/*
 * Builds the booking-confirmation screen in the substance style on top of
 * BaseBookingConfirmFragment, mostly by overriding its hooks. The base class supplies the views,
 * presenter and menuController, and this subclass restyles them with menuController's brand
 * gradient. It also swaps in the presenter's substance-formatted total price. The cash and
 * credit-card overrides toggle which payment button looks selected. newInstance packs the calendar
 * item and staff id into the fragment arguments, and getPaymentPanelInstance supplies the
 * substance payment panel.
 */
package com.ralvevex.app3677.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app3677.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3677.view.coupon.SubstanceCouponView
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    /**
     * Resolved through the view delegate against the layout from getLayoutRes, so it can only be
     * used once the fragment's view exists.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_substance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the base onViewCreated and hands the helper both the substance toolbar and
        // the inherited toolbar, together with menuController.
        initSubstanceToolbar(
            menuController,
            substanceToolbar,
            toolbar
        )
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandGradient = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(
            resources,
            brandGradient
        )

        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)

        // Replaces whatever the base fill wrote into totalPriceTv with the presenter's substance
        // total.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * Mirror of selectCreditCardButton: the chosen button gets the filled gradient with white
     * text, and the other gets the stroke-only background with dark blue-grey text, so only one
     * looks selected.
     */
    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonStrokeBg(
            creditCardBtn.resources,
            brandGradient
        )
        // The non-null assertion throws if the button has no context at this point.
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context!!,
                R.color.text_dark_blue_grey))

        cashBtn.background = substanceButtonBg(
            cashBtn.resources,
            brandGradient
        )
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonBg(
            creditCardBtn.resources,
            brandGradient
        )
        creditCardBtn.setTextColor(Color.WHITE)

        cashBtn.background = substanceButtonStrokeBg(
            cashBtn.resources,
            brandGradient
        )
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context!!,
                R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Recomputed after the base update so the label follows the changed service list.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {

        val TAG: String = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * The argument keys are plain string literals, so the code that reads them must use
         * exactly the same spellings.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val instance = SubstanceBookingConfirmFragment()
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            arguments.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            instance.arguments = arguments
            return instance
        }
    }
}
