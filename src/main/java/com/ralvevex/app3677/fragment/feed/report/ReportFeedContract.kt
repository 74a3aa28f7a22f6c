/*
 * Defines the report screen's contract: the view answers each ReportModel request with a success
 * or an error callback, and the presenter sends that request.
 */
package com.ralvevex.app3677.fragment.feed.report

import androidx.annotation.StringRes
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.feed.ReportModel

interface ReportFeedContract {
    interface View : OnDrawerOptionEnabled {

        fun onReportFeedSuccess()

        /**
         * Either argument may be null; the fragment passes both straight to showErrorToast.
         */
        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun reportFeed(report: ReportModel)
    }
}
