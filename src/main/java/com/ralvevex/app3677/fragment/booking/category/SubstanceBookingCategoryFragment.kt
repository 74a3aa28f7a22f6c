/*
 * The concrete booking category screen in the substance style. It inflates
 * fragment_booking_category_substance, sets up the substance toolbar after the base view setup,
 * and writes titles to that toolbar layout rather than the plain toolbar.
 */
package com.ralvevex.app3677.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Called after super so menuController is set and the toolbar views are bound.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_substance
    }

    companion object {
        /**
         * Takes no arguments, so the screen depends on nothing in a Bundle.
         */
        fun newInstance(): SubstanceBookingCategoryFragment {
            return SubstanceBookingCategoryFragment()
        }
    }
}
