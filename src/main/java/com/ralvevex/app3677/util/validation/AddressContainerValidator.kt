/*
 * Adapts a BaseAddressContainer to BaseValidator by returning its areInputsValid result unchanged.
 */
package com.ralvevex.app3677.util.validation

import com.ralvevex.app3677.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer): BaseValidator {

    override fun isValid() = addressContainer.areInputsValid()
}
