/*
 * Declares two Retrofit endpoints for feedback: one fetches the questions for a numeric type
 * placed in the path, and the other posts an answer and returns the raw response body.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.feedback.AnswerModel
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>

}
