/*
 * Runnable that makes a delivery address container visible again when it runs.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.deliveryaddress.BaseDeliveryAddressContainer

internal class ShowDeliveryAddressRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {
    override fun run() {
        container.setVisible(true)
    }

}
