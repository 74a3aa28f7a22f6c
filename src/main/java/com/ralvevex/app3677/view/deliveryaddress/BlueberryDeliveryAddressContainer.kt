/*
 * An address form with a delivery-company picker using the blueberry delivery layout. The company
 * label and the country, city, address and zip-code views are marked mandatory in red.
 */
package com.ralvevex.app3677.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.showTextViewsAsMandatoryRed

class BlueberryDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    /**
     * Called from the base init, before this class's own fields exist.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryRed(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_blueberry
}
