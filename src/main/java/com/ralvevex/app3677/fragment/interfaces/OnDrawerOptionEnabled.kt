/*
 * Lets an implementing screen report whether its drawer is enabled.
 */
package com.ralvevex.app3677.fragment.interfaces

interface OnDrawerOptionEnabled {
    fun isDrawerEnabled(): Boolean
}
