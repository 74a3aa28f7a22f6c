/*
 * Runs performerTrue only when checkedValue is true, and does nothing otherwise.
 */
package com.ralvevex.app3677.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue()
    }
}
