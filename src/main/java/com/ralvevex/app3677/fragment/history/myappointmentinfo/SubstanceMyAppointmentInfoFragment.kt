/*
 * Substance-styled variant of the appointment info screen. Deposit and discount are shown as bare
 * formatted prices with no label string. The totals are split into a duration view and a price
 * view, which are filled after the base has set up the shared content.
 */
package com.ralvevex.app3677.fragment.history.myappointmentinfo

import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    /**
     * This custom toolbar layout is passed along with the base toolbar to initSubstanceToolbar.
     */
    private val substanceToolbar : SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val appointmentTotalDuration : TextView by view(R.id.appointment_total_duration)
    private val appointmentTotalPrice : TextView by view(R.id.appointment_total_price)

    override fun getLayoutId() = R.layout.fragment_my_appointment_info_substance

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    companion object {

        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val fragment = SubstanceMyAppointmentInfoFragment()
            fragment.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return fragment
        }
    }

    /**
     * Unlike the Blueberry variant, no label string is used, so the layout must label these values
     * itself.
     */
    override fun getDepositAmountText() = formatPrice(appointment.currency, appointment.deposit)

    override fun getDiscountAmountText() = formatPrice(appointment.currency, appointment.discount)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        // The shared fields are set first, then the two total views that only this layout has.
        super.initContent(response)
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION,
                                                  response.duration)
        // Only the price is placed in this view, with no label string, unlike the combined total
        // line in the Blueberry variant.
        appointmentTotalPrice.text = formatPrice(response.currency, response.price)
    }
}
