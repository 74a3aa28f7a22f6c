/*
 * Null-or-empty checks for collections and strings, each with an extension form and a plain
 * function that Java can call.
 */
package com.ralvevex.app3677.util.extension

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isEmptyOrNullCollection(): Boolean {
    // Wherever this returns false, the contract lets the compiler treat the receiver as non-null,
    // so callers need no !! afterwards.
    contract {
        returns(false) implies (this@isEmptyOrNullCollection != null)
    }
    return this == null || isEmpty()
}

@JvmName("isEmptyOrNull")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isEmptyOrNullCollection()

fun String?.takeIfNotNullNorEmpty(): String? = takeIf { !it.isNullOrEmpty() }

fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = takeIf { !it.isEmptyOrNullCollection() }

@JvmName("takeIfNotNullNorEmptyOf")
fun takeIfNotNullNorEmpty(text: String?): String? = text.takeIfNotNullNorEmpty()
