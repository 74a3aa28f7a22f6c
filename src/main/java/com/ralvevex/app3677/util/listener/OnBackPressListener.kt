/*
 * Contract for reacting to a back press; the default implementation returns false.
 */
package com.ralvevex.app3677.util.listener

interface OnBackPressListener {
    fun onBackPressed(): Boolean = false
}
