package com.ralvevex.app3677.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app3677.model.feedback.EmojiQuestion
import com.ralvevex.app3677.model.feedback.RadioQuestion
import com.ralvevex.app3677.model.feedback.SimpleQuestion
import kotlinx.android.parcel.Parcelize

/**
 * A questionnaire: its questions of each kind, whether it is in use, and when it is shown.
 */
@Parcelize
data class FeedbackModel(
        var isActive: Boolean = false,
        var typeOfShow: FeedbackShowPlace = FeedbackShowPlace.AFTER,
        var simpleQuestions: List<SimpleQuestion> = emptyList(),
        var radioQuestions: List<RadioQuestion> = emptyList(),
        var emojiQuestions: List<EmojiQuestion> = emptyList()
) : Parcelable
