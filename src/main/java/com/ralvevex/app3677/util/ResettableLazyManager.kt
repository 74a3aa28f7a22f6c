/*
 * Collects the delegates that registered on first use and re-arms them all in one reset.
 */
package com.ralvevex.app3677.util

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates += managed
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            for (managedDelegate in managedDelegates) {
                managedDelegate.reset()
            }
            // Clearing is needed because each ResettableLazy registers again on its next
            // initialization; keeping the old entries would add duplicates.
            managedDelegates.clear()
        }
    }
}
