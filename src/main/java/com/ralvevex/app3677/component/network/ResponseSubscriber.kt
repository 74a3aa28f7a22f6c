package com.ralvevex.app3677.component.network

import com.ralvevex.app3677.util.extension.tryParseHttpError
import rx.Subscriber

/**
 * An rx subscriber that hands each item to onSuccess and a failure, with the server's message and
 * its string resource when the app has one, to onError.
 */
abstract class ResponseSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?)

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        val errorMsg = e.tryParseHttpError()
        TokenErrorHandler.postBlockScreenIfStopped(errorMsg)
        onError(RetrofitException(e), TokenErrorHandler.errorIdOf(errorMsg), errorMsg)
    }

    override fun onCompleted() {}
}
