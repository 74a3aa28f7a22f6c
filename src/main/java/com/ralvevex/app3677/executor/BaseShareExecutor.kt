/*
 * Gives share executors a cancelable progress dialog, built during construction. Cancelling the
 * dialog unsubscribes the subscription. Subclasses must assign subscription in share() before
 * isCancelled or cancel runs, because reading the lateinit field earlier throws.
 */
package com.ralvevex.app3677.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

import rx.Subscription

import timber.log.Timber

abstract class BaseShareExecutor(val context: Context) :
        ShareExecutor,
        DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog
    /**
     * Set only by a subclass's share(); reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    override fun isCancelled(): Boolean = subscription.isUnsubscribed

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    /**
     * Dismisses only while showing, so both the success path and the error path can call it.
     */
    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        // second argument is the dialog theme id
        progressDialog = ProgressDialog(context, 2).apply {
            // A back press or outside touch cancels the dialog, which reaches onCancel and then
            // cancel(); subclasses may replace this listener.
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
