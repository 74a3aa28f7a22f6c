/*
 * Presenter base that is a coroutine scope on the main thread. It also collects Rx subscriptions
 * and Closeables, and onDestroy releases them all together. onDestroy cancels the child coroutines
 * but not the scope's own job, so new coroutines can still start afterwards. It then closes the
 * Closeables and unsubscribes.
 */
package com.ralvevex.app3677.base.fragment

import androidx.annotation.CallSuper

import java.io.Closeable
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.SupervisorJob

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val compositeSubscription = CompositeSubscription()
    private val closableList = mutableListOf<Closeable>()

    private fun stop() {
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    @CallSuper
    open fun onDestroy() {
        stop()
        closeAllRepositories()
        // Once unsubscribed, the composite stays in that state, so this runs only on the first
        // call.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    private fun closeAllRepositories() {
        try {
            // An IOException from any close ends the loop early and skips clear, so the items
            // after it are not closed.
            for (item in closableList) {
                item.close()
            }
            closableList.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
