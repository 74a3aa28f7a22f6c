package com.ralvevex.app3677.util.validation

/**
 * Runs its validators in the order they were added and stops at the first failure, so only that
 * field shows its error and takes the focus.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean = validators.all { it.isValid() }
}
