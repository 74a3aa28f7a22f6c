package com.ralvevex.app3677.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of radioButtons.
 */
@Parcelize
data class RadioQuestion(
        var radioQuestionId: Int = 0,
        override var text: String? = null,
        var radioButtons: List<RadioButtonModel> = emptyList()
) : BaseQuestion
