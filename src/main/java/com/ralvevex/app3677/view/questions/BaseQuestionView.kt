package com.ralvevex.app3677.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One question of the feedback questionnaire: its text above the way to answer it. getAnswer gives
 * the answer as it is sent, an empty string when none is given.
 */
abstract class BaseQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val questionView = TextView(context)

    init {
        orientation = VERTICAL
        addView(questionView)
    }

    open fun setQuestion(question: String?) {
        questionView.text = question
    }

    abstract fun getAnswer(): String
}
