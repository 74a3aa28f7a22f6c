/*
 * Pairs a feedback view, which gets either a success callback or an error as string resource or
 * text, with a presenter that sends an AnswerModel.
 */
package com.ralvevex.app3677.fragment.questions

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {

        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)

        fun onSendFeedbackSuccess()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
