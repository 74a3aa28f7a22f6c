/*
 * Data class wrapping one FeedbackShowPlace value, with equality decided by that value.
 */
package com.ralvevex.app3677.model.eventbus.shop

import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
