/*
 * Rebuilds a RadioGroup with one button per answer model, labelled with its text, and reads the
 * answer back as the checked button's label.
 */
package com.ralvevex.app3677.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ralvevex.app3677.model.feedback.RadioButtonModel

/**
 * A question answered by picking one of the offered answers; the answer is the picked text.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val radioGroup = RadioGroup(context)

    init {
        addView(radioGroup)
    }

    fun setAnswers(answers: List<RadioButtonModel>) {
        radioGroup.removeAllViews()
        answers.forEach { answer ->
            radioGroup.addView(RadioButton(context).apply {
                // RadioGroup tracks the checked button by its id, so each button made in code
                // needs its own unique id.
                id = generateViewId()
                text = answer.text
            })
        }
    }

    /**
     * With nothing checked the id is -1, findViewById returns null, and the answer is an empty
     * string.
     */
    override fun getAnswer(): String =
            radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.text?.toString() ?: ""
}
