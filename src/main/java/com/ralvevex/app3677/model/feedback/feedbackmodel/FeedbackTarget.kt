package com.ralvevex.app3677.model.feedback.feedbackmodel

/**
 * What a questionnaire is about; value is its code in the questions request.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(0)
}
