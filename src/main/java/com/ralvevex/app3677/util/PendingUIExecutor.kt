package com.ralvevex.app3677.util

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread once delayMs has passed (for example after a button's
 * morphing animation). A new action replaces the one still waiting.
 */
class PendingUIExecutor(private val delayMs: Long) {

    constructor(delayMs: Int) : this(delayMs.toLong())

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    fun runPending(action: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.postDelayed(runnable, delayMs)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
