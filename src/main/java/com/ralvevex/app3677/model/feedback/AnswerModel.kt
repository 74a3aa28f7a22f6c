package com.ralvevex.app3677.model.feedback

/**
 * All answers of one questionnaire, sent together.
 */
data class AnswerModel(val answers: List<QuestionAnswerBody>)
