/*
 * Scroll listener for a RecyclerView that moves optional top and bottom loader views along with
 * the list edges. It calls a load action when the first or last item becomes visible. Instances
 * come only from the Builder, which requires at least one loader. On each scroll the layout
 * manager is looked up once and cached; then each loader that is present is moved, and its checker
 * gates the action and partly the move.
 */
package com.ralvevex.app3677.util.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener private constructor(
    private val topLoader: View?,
    private val bottomLoader: View?,
    topChecker: (() -> Boolean)?,
    bottomChecker: (() -> Boolean)?,
    topAction: (() -> Unit)?,
    bottomAction: (() -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * Null lambdas are replaced by defaults, so the scroll code calls them without null checks.
     */
    private val topChecker = topChecker ?: ALWAYS_ALLOW_CHECKER
    private val bottomChecker = bottomChecker ?: ALWAYS_ALLOW_CHECKER
    private val topAction = topAction ?: EMPTY_ACTION
    private val bottomAction = bottomAction ?: EMPTY_ACTION
    /**
     * Cached on the first scroll; the first and last visible positions used below come from
     * LinearLayoutManager.
     */
    private var layoutManager: LinearLayoutManager? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // An adapter must be set before scrolling, or the !! throws.
        val itemCount = recyclerView.adapter!!.itemCount

        if (layoutManager == null) {
            if (recyclerView.layoutManager is LinearLayoutManager) {
                layoutManager = recyclerView.layoutManager as LinearLayoutManager
            } else {
                throw IllegalStateException("Only LinearLayoutManager is supported")
            }
        }

        val verticalOffset = recyclerView.computeVerticalScrollOffset()

        topLoader?.let {
            val firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()

            // Keeps the top loader above the first row: translation is minus the offset, so at
            // offset 50 it moves up 50 px. It moves while still partly in range and allowed, or
            // whenever it sits lower than that spot.
            if ((it.height > verticalOffset && topChecker()) || it.translationY > -verticalOffset) {
                it.translationY = (-verticalOffset).toFloat()
            }

            // Runs on every scroll event while position 0 is visible, so the checker is what stops
            // repeated loads.
            if (itemCount > 0 && firstVisibleItem == 0 && topChecker()) {
                topAction()
            }
        }

        bottomLoader?.let {
            val lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
            // Distance left to the bottom. Example: range 2000, offset 1200 and extent 600 give
            // 200.
            val moveTo = recyclerView.computeVerticalScrollRange() - verticalOffset - recyclerView.computeVerticalScrollExtent()

            // Pushes the bottom loader down by that remaining distance, mirroring the top case.
            if ((it.height > moveTo && bottomChecker()) || it.translationY < moveTo) {
                it.translationY = moveTo.toFloat()
            }

            // Runs while the last adapter position is visible; an empty list never runs it.
            if (itemCount > 0 && lastVisibleItem == itemCount - 1 && bottomChecker()) {
                bottomAction()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    class Builder {
        private var topLoaderBuilder: View? = null
        private var bottomLoaderBuilder: View? = null
        private var topCheckerBuilder: (() -> Boolean)? = null
        private var bottomCheckerBuilder: (() -> Boolean)? = null
        private var bottomActionBuilder: (() -> Unit)? = null
        private var topActionBuilder: (() -> Unit)? = null

        fun setTopLoader(topLoader: View?) = apply { topLoaderBuilder = topLoader }

        fun setBottomLoader(bottomLoader: View?) = apply { bottomLoaderBuilder = bottomLoader }

        fun setTopChecker(topChecker: (() -> Boolean)?) = apply { topCheckerBuilder = topChecker }

        fun setBottomChecker(bottomChecker: (() -> Boolean)?) = apply { bottomCheckerBuilder = bottomChecker }

        fun setBottomAction(bottomAction: (() -> Unit)?) = apply { bottomActionBuilder = bottomAction }

        fun setTopAction(topAction: (() -> Unit)?) = apply { topActionBuilder = topAction }

        fun build(): PaginationScrollListener {
            // With neither loader set, onScrolled would skip both blocks, so build throws instead.
            if (topLoaderBuilder == null && bottomLoaderBuilder == null) {
                throw IllegalStateException("At least one loader must be set")
            }
            return PaginationScrollListener(topLoaderBuilder, bottomLoaderBuilder, topCheckerBuilder, bottomCheckerBuilder, topActionBuilder, bottomActionBuilder)
        }
    }

    companion object {
        private val ALWAYS_ALLOW_CHECKER: () -> Boolean = { true }
        private val EMPTY_ACTION: () -> Unit = {}
    }
}
