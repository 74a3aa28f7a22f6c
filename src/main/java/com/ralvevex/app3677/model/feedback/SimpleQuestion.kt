package com.ralvevex.app3677.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered with free text.
 */
@Parcelize
data class SimpleQuestion(
        var simpleQuestionId: Int = 0,
        override var text: String? = null
) : BaseQuestion
