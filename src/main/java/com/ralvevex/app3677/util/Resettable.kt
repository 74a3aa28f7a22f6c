/*
 * Contract for objects whose cached state can be cleared on demand.
 */
package com.ralvevex.app3677.util

interface Resettable {
    fun reset()
}
