/*
 * Contract for a share action that can be started, checked for cancellation and cancelled.
 */
package com.ralvevex.app3677.executor

interface ShareExecutor {
    fun share()
    fun isCancelled(): Boolean
    fun cancel()
}
