/*
 * Provides a Blueberry-styled news feed screen on top of BaseNewsFeedFragment. It supplies its own
 * layout, menu, toolbar title handling and vertical spacing decoration. After the base view setup,
 * it styles the toolbar and status bar with the brand settings. It also wires a new-post button
 * that opens the new-post screen through the navigation controller.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()

        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName
    }

    /**
     * Looked up by id through the view delegate from the fragment's layout.
     */
    private val statusBar: View by view(R.id.statusBar)

    private val newPostBtn: View by view(R.id.newPostButton)

    @MenuRes
    override val menuResource = R.menu.menu_blueberry_cart

    @LayoutRes
    override val layoutResId = R.layout.fragment_news_feed_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the styling below, so the base class finishes its view setup first.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The button is shown only when the settings allow posting, and brand tinting is skipped
        // when it is hidden; the click listener is attached either way.
        newPostBtn.setVisible(presenter.canUserPostFeed())
        if (presenter.canUserPostFeed()) {
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }
        newPostBtn.setOnClickListener { onNewPostClicked(it) }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // Spacing decoration built from the fragment's current context.
        return VerticalSpaceItemDecoration(context)
    }

    private fun onNewPostClicked(view: View) {
        Timber.tag(TAG).v("onNewPostClicked")
        menuController.navigationController.goNewPost()
    }
}
