/*
 * Forwards each report to the FeedRepository taken from menuController at construction. It passes
 * along coroutineContext and the view's two callbacks as function references, so the repository's
 * result goes straight to the fragment.
 */
package com.ralvevex.app3677.fragment.feed.report

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.model.feed.ReportModel

class ReportFeedPresenter(
    private val view: ReportFeedContract.View,
    menuController: MenuController
) : ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(
            report,
            coroutineContext,
            view::onReportFeedSuccess,
            view::onReportFeedError
        )
    }
}
