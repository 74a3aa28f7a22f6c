/*
 * Gives the essential-style booking category screen its blueberry layout; the base class does the
 * rest.
 */
package com.ralvevex.app3677.fragment.booking.category

import com.ralvevex.app3677.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_blueberry

    companion object {
        /**
         * Needs no arguments, so none are set.
         */
        fun newInstance(): BlueberryBookingCategoryFragment {
            return BlueberryBookingCategoryFragment()
        }
    }
}
