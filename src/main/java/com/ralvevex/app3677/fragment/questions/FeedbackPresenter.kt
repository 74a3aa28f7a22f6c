/*
 * Sends feedback answers through the repository taken from the menu controller, handing it the
 * inherited coroutineContext and the view's success and error methods as callbacks, so results go
 * straight to the view.
 */
package com.ralvevex.app3677.fragment.questions

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedbackRepository
import com.ralvevex.app3677.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment,
                        menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        feedbackRepository.sendAnswers(answerModel, coroutineContext,
                view::onSendFeedbackSuccess, view::showErrorMessage)
    }
}
