/*
 * Exposes FeedbackApi's two calls as callback methods: one fetches a list of FeedbackModel for a
 * FeedbackTarget, and the other sends an AnswerModel. Both are routed through runAsync or
 * runWithoutResultAsync with the shared tokenErrorHandler.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.FeedbackApi
import com.ralvevex.app3677.model.feedback.AnswerModel
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class FeedbackRepository(private val feedbackApi: FeedbackApi,
                         private val tokenErrorHandler: TokenErrorHandler) {

    fun getQuestions(questionsType: FeedbackTarget,
                     coroutineContext: CoroutineContext,
                     onSuccess: (List<FeedbackModel>) -> Unit,
                     onFailed: (httpCode: Int, string: String) -> Unit) {
        // Only questionsType.value reaches the API, not the FeedbackTarget itself.
        feedbackApi.getQuestions(questionsType.value)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(body: AnswerModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (httpCode: Int, string: String) -> Unit) {
        // The whole AnswerModel goes out in one sendAnswer request, and onSuccess gets no data
        // back.
        feedbackApi.sendAnswer(body)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
