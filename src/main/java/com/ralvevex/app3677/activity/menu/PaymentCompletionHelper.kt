/*
 * Finishes a purchase or booking by returning home, offering the rate dialog and showing a success
 * toast; purchases also empty the cart first.
 */
package com.ralvevex.app3677.activity.menu

import androidx.annotation.StringRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        // Only purchases clear the cart; bookings leave it as it is.
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        showToast(menuController.activity, messageRes, ToastType.SUCCESS, 1)
    }
}
