/*
 * Same as the blueberry screen but with the violet layout; all other behaviour comes from the base
 * class.
 */
package com.ralvevex.app3677.fragment.booking.category

import com.ralvevex.app3677.R

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_violet

    companion object {
        fun newInstance(): VioletBookingCategoryFragment {
            return VioletBookingCategoryFragment()
        }
    }
}
