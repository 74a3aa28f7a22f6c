package com.ralvevex.app3677.model.feedback

/**
 * A client's answer to one question.
 */
data class QuestionAnswerBody(
        val answer: String,
        val questionId: Int,
        val clientId: Int
)
