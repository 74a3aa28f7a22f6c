package com.ralvevex.app3677.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of the emoji images named in variants.
 */
@Parcelize
data class EmojiQuestion(
        var emojiQuestionId: Int = 0,
        override var text: String? = null,
        var variants: List<String> = emptyList()
) : BaseQuestion
