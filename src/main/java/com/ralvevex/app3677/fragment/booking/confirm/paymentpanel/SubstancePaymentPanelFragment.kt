/*
 * A substance variant of the payment panel: it inflates its own layout, and each button gets a
 * background built from the brand gradient.
 */
package com.ralvevex.app3677.fragment.booking.confirm.paymentpanel

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg

/**
 * Also used by the violet booking confirmation.
 */
class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_payment_panel_substance

    override fun styleButtons() {
        payFullBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        payDepositBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment =
                SubstancePaymentPanelFragment().apply {
                    // The arguments must be set before the panel is shown, because onViewCreated
                    // reads them with arguments!! and would throw without them.
                    arguments = getArgumentsBundle(totalPrice, deposit)
                }
    }
}
