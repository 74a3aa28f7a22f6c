/*
 * An address form with a delivery-company picker using the violet delivery layout. The same five
 * views as the substance form are marked mandatory in black.
 */
package com.ralvevex.app3677.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.showTextViewsAsMandatoryBlack

class VioletDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    /**
     * Called from the base init, before this class's own fields exist.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_violet
}
