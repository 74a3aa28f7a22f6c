package com.ralvevex.app3677.model.feedback.feedbackmodel

/**
 * When a questionnaire is shown: before the purchase is made or after it.
 */
enum class FeedbackShowPlace {
    BEFORE,
    AFTER
}
