package com.ralvevex.app3677.util.extension

import com.ralvevex.app3677.component.network.TokenErrorHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Waits for both requests in the context and hands their results on together. The first failure
 * goes to onFailed with the server's message, if it sent one, and no string resource; a stopped
 * app also gets the block screen.
 */
fun <A, B> zip(coroutineContext: CoroutineContext,
               first: Deferred<A>,
               second: Deferred<B>,
               onSuccess: (Pair<A, B>) -> Unit,
               onFailed: (Int?, String?) -> Unit): Job =
        CoroutineScope(coroutineContext).launch {
            val result = try {
                Pair(first.await(), second.await())
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception, "zip")
                val errorMsg = exception.tryParseHttpError()
                TokenErrorHandler.postBlockScreenIfStopped(errorMsg)
                onFailed(null, errorMsg)
                return@launch
            }
            onSuccess(result)
        }

@JvmName("zipIn")
fun <A, B> CoroutineContext.zip(first: Deferred<A>,
                                second: Deferred<B>,
                                onSuccess: (Pair<A, B>) -> Unit,
                                onFailed: (Int?, String?) -> Unit): Job =
        zip(this, first, second, onSuccess, onFailed)
