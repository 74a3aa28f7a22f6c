/*
 * Shows the feedback dialog only if questions exist and no dialog with its tag is already present,
 * avoiding duplicates.
 */
package com.ralvevex.app3677.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app3677.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    val feedbackDialog = fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG)
    if (feedbackDialog == null && feedbackQuestions != null) {
        FeedbackDialogFragment.newInstance(feedbackQuestions)
            .show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
