/*
 * True only for a non-null collection with at least one element; a true result also smart-casts
 * the receiver to non-null.
 */
package com.ralvevex.app3677.util.extension

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.notNullNorEmpty(): Boolean {
    contract {
        returns(true) implies (this@notNullNorEmpty != null)
    }
    return this != null && isNotEmpty()
}
