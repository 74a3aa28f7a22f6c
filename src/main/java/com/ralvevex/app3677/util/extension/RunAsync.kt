package com.ralvevex.app3677.util.extension

import com.ralvevex.app3677.component.network.TokenErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Awaits the request in the given context (on the main thread unless the context names a
 * dispatcher) and hands its result to success, or its failure through tokenErrorHandler to
 * failure. The Job cancels the wait, and with it the callbacks.
 */
fun <T> Deferred<T>.runAsync(coroutineContext: CoroutineContext,
                             success: (T) -> Unit,
                             failure: (Int, String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler): Job =
        CoroutineScope(Dispatchers.Main + coroutineContext).launch {
            val result = try {
                await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure that is handed on after the Job was cancelled reaches no callback either.
                if (!isActive) return@launch
                tokenErrorHandler.handleError(e, failure)
                return@launch
            }
            success(result)
        }

fun Deferred<*>.runWithoutResultAsync(coroutineContext: CoroutineContext,
                                      success: () -> Unit,
                                      failure: (Int, String) -> Unit,
                                      tokenErrorHandler: TokenErrorHandler): Job =
        runAsync(coroutineContext, { success() }, failure, tokenErrorHandler)

@JvmName("runAsyncOf")
fun <T> runAsync(runnable: Deferred<T>,
                 coroutineContext: CoroutineContext,
                 success: (T) -> Unit,
                 failure: (Int, String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler): Job =
        runnable.runAsync(coroutineContext, success, failure, tokenErrorHandler)

@JvmName("runWithoutResultAsyncOf")
fun runWithoutResultAsync(runnable: Deferred<*>,
                          coroutineContext: CoroutineContext,
                          success: () -> Unit,
                          failure: (Int, String) -> Unit,
                          tokenErrorHandler: TokenErrorHandler): Job =
        runnable.runWithoutResultAsync(coroutineContext, success, failure, tokenErrorHandler)
