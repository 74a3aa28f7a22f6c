/*
 * Adds a text field under the question text. Setting a new question clears the field, and the
 * answer is the typed text with surrounding whitespace trimmed, so blank input gives an empty
 * string.
 */
package com.ralvevex.app3677.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A question answered in free text.
 */
class SimpleQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText = EditText(context)

    init {
        addView(editText)
    }

    override fun setQuestion(question: String?) {
        super.setQuestion(question)
        editText.setText("")
    }

    override fun getAnswer(): String = editText.text.toString().trim()
}
