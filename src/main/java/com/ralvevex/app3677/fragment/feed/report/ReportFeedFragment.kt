/*
 * Lets the user pick one of three report reasons for a feed post and submits it. A tap on the
 * report button first checks that a reason is chosen. If no token exists, it opens sign-in;
 * otherwise it builds a ReportModel from the feed id argument and the chosen index, starts the
 * button's progress state and calls the presenter. The presenter answers through
 * onReportFeedSuccess or onReportFeedError, whose UI work goes through a shared pending executor.
 * menuController is set in onAttach, so it must exist before onViewCreated builds the presenter.
 */
package com.ralvevex.app3677.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.feed.ReportModel
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    companion object {
        val TAG = ReportFeedFragment::class.java.simpleName

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id goes into the arguments Bundle; requestReportFeed reads it back from there.
         */
        fun newInstance(feedId: Int) : ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            with(args) {
                putInt(FEED_ID_EXTRA, feedId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from the current view on each call, as the view is built again when the user comes back
     * from sign-in. Array order sets the reason index: reportOption1 is 0, reportOption3 is 2.
     */
    private val radioButtons: Array<AppCompatRadioButton>
        get() = arrayOf(
            requireView().findViewById<AppCompatRadioButton>(R.id.reportOption1),
            requireView().findViewById<AppCompatRadioButton>(R.id.reportOption2),
            requireView().findViewById<AppCompatRadioButton>(R.id.reportOption3))
    /**
     * Both result callbacks share this executor, and their toast, back-stack pop and error state
     * run through runPending rather than at once.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    private lateinit var menuController: MenuController
    private lateinit var presenter: ReportFeedContract.Presenter

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")

        // The host activity must implement MenuController; the `!!` throws if the activity is
        // null.
        menuController = castActivity(activity!!, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // A new presenter is created each time the view is built, bound to this fragment as its
        // view.
        presenter = ReportFeedPresenter(this, menuController)

        val reportButton = requireView().findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { onReportClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")

        activity!!.setTitle(R.string.REPORT_POST)
    }

    override fun getPresenter(): BasePresenter = presenter

    private fun onReportClicked(v: View) {
        Timber.tag(TAG).v("onReportClicked")

        // The choice is checked first, so a signed-out user who picked nothing gets the hint
        // rather than sign-in.
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }

        // Without a token nothing is queued, so the user must tap report again after returning
        // from sign-in.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen() : Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")

        // Falls back to -1 only if the argument was never set, as newInstance always sets it.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        // Cannot be -1 here because onReportClicked only calls this after isSomethingChosen; for
        // example, a checked third option gives 2.
        val reportReasonIndex = chosenIndex()
        val reportModel = ReportModel(feedId, reportReasonIndex)

        val reportButton = requireView().findViewById<CircularProgressButton>(R.id.reportButton)
        // Progress starts before the request, so the button shows busy until one of the callbacks
        // arrives.
        reportButton.setProgressStart()

        presenter.reportFeed(reportModel)
    }

    private fun chosenIndex() : Int {
        return radioButtons.indexOfFirst { it.isChecked }
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")

        val reportButton = requireView().findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setProgressSuccess()

        // The success state is set at once, but the toast and popBackStack are deferred; the
        // context null check covers a fragment detached by then.
        afterMorphingExecutor.runPending {
            context?.let { showToast(it, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS) }
            fragmentManager?.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")

        // Safe calls on view are used because the view may be gone when the pending work runs,
        // unlike the success path, which looks up the button before deferring.
        afterMorphingExecutor.runPending {
            val reportButton = view?.findViewById<CircularProgressButton>(R.id.reportButton)
            reportButton?.setProgressError()

            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    /**
     * The drawer is turned off while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false
}
