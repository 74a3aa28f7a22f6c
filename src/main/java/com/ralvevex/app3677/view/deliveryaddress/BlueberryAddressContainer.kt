/*
 * An address form with no delivery company, which only names the blueberry address layout for the
 * base container.
 */
package com.ralvevex.app3677.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R

class BlueberryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int = R.layout.content_address_inputs_blueberry
}
