/*
 * Base for list screens that load further pages as the user scrolls. A scroll callback from the
 * recycler listeners calls onScrolled, which asks the subclass whether more items are needed; if
 * so, it shows the progress bar and asks the subclass to load them. hideLoading hides the bar only
 * after a one-second delay, and a showLoading call within that delay cancels the pending hide.
 * Subclasses supply the layout, which must contain a view with id pb_loading.
 */
package com.ralvevex.app3677.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app3677.R
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.RecyclerTopScrolledListener
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(),
        BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener,
        RecyclerTopScrolledListener.TopScrolledListener {

    /**
     * This is set in onViewCreated, so showLoading and hideLoading must not run before the view is
     * created.
     */
    private lateinit var pbLoading: ProgressBar

    /**
     * Stays null until the first delayed hide, then keeps the last handler so that its pending
     * hide can be removed.
     */
    private var hideHandler: Handler? = null

    private val hideRunnable = Runnable { pbLoading.setVisible(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutResId(), container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pbLoading = view.findViewById(R.id.pb_loading)
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: RecyclerBottomScrolledListener.BottomScrolledListener)
            : RecyclerBottomScrolledListener = RecyclerBottomScrolledListener(layoutManager, listener)

    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        hideHandler?.removeCallbacks(hideRunnable)
        pbLoading.setVisible(true)
    }

    /**
     * Returns early when the bar is already hidden, so no hide is posted.
     */
    override fun hideLoading() {
        if (!pbLoading.isVisible()) {
            return
        }

        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread. A
        // showLoading() made within the delay cancels this pending hide.
        hideHandler?.removeCallbacks(hideRunnable)
        hideHandler = Handler().apply {
            postDelayed(hideRunnable, PROGRESS_LOADING_DISMISS_DELAY)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun isNeedToLoadMore(): Boolean

    protected abstract fun loadMoreItems()

    companion object {
        // The time in milliseconds that the progress bar stays visible after hideLoading, so 1000
        // keeps it for one second.
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }
}
