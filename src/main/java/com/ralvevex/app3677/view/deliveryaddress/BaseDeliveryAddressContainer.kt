/*
 * Base for address forms that also pick a delivery company: the chosen company is shown in its own
 * view, taps on it go to a caller callback, and it is checked by the shared validation helper.
 * Subclasses choose which labels are marked mandatory.
 */
package com.ralvevex.app3677.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseAddressContainer(context, attrs, defStyleAttr) {

    protected val deliveryCompanyNameTv by view<TextView>(R.id.delivery_company_name)
    protected val deliveryCompanyLabel by view<TextView>(R.id.delivery_company_label)

    /**
     * Setting this also writes the value into the company-name view, so the shown text and the
     * stored value stay the same.
     */
    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }

    init {
        // Runs before subclass fields are set up, so overrides may only use views the base classes
        // hold.
        setMandatoryViews()
        // The company view is validated with the select-delivery message.
        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
    }

    abstract fun setMandatoryViews()

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) {
        deliveryCompanyNameTv.setOnClickListener { deliveryListener() }
    }
}
