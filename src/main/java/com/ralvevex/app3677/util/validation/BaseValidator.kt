/*
 * Single-method check implemented by each validator in this package; true means the input passed.
 */
package com.ralvevex.app3677.util.validation

interface BaseValidator {

    fun isValid(): Boolean
}
