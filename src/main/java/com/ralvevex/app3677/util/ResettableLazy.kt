package com.ralvevex.app3677.util

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(val manager: ResettableLazyManager, val init: () -> PROPTYPE): Resettable {
    /**
     * Volatile so a holder swapped by reset on one thread is seen by readers on another.
     */
    @Volatile var lazyHolder: Lazy<PROPTYPE> = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE = lazyHolder.value

    override fun reset() {
        // The next read runs init again and re-registers with the manager.
        lazyHolder = makeInitBlock()
    }

    // Registers with the manager on first access so a later manager reset can re-arm this delegate.
    fun makeInitBlock(): Lazy<PROPTYPE> = lazy {
            manager.register(this)
            init()
        }
}

fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager, init: () -> PROPTYPE) =
        ResettableLazy(manager, init)
