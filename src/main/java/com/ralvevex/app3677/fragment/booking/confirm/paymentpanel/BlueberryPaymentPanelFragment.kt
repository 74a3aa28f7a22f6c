/*
 * A blueberry variant of the payment panel: it has its own layout and tints both buttons with the
 * brand color. newInstance stores the prices in the arguments that the base class reads in
 * onViewCreated.
 */
package com.ralvevex.app3677.fragment.booking.confirm.paymentpanel

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.colorizeButtons

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_payment_panel_blueberry

    override fun styleButtons() {
        colorizeButtons(menuController.brandColor, payFullBtn, payDepositBtn)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment =
                BlueberryPaymentPanelFragment().apply {
                    arguments = getArgumentsBundle(totalPrice, deposit)
                }
    }
}
