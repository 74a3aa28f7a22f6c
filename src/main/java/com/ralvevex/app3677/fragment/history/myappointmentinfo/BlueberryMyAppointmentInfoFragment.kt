/*
 * Blueberry-styled variant of the appointment info screen. It supplies the base fragment's layout,
 * divider and toolbar hooks, and wraps the deposit and discount amounts in labelled strings. After
 * the shared content is filled in, it adds one total line that joins the duration and the
 * formatted price.
 */
package com.ralvevex.app3677.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    /**
     * The toolbar setup colours this view along with the toolbar.
     */
    private val statusBar: View by view(R.id.status_bar_background)
    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)

    override fun getLayoutId() = R.layout.fragment_my_appointment_info_blueberry

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    companion object {

        /**
         * The id goes into the arguments bundle rather than a field, so it survives when the
         * system recreates the fragment.
         */
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val fragment = BlueberryMyAppointmentInfoFragment()
            fragment.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return fragment
        }
    }

    /**
     * Reads the appointment held by the base, so it only gives a meaningful value once that
     * appointment has been set.
     */
    override fun getDepositAmountText(): String {
        return getString(R.string.SHIPPING_WITH_TEXT, formatPrice(appointment.currency, appointment.deposit))
    }

    override fun getDiscountAmountText(): String {
        return getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.currency, appointment.discount))
    }


    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        // The base fills the shared views first, and this class then only adds its own total line.
        super.initContent(response)
        appointmentTotalInfo.text = getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY,
                                              response.duration,
                                              formatPrice(response.currency, response.price))
    }
}
