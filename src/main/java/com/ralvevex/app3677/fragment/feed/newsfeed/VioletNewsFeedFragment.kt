/*
 * A news feed screen that reuses BaseNewsFeedFragment and supplies its own layout, menu, divider
 * and status bar view. Once the base view setup has run, onViewCreated styles the base toolbar
 * together with a separate status bar view and makes the list white. Titles are written directly
 * to the base toolbar. The add-post menu item is visible only when app settings allow posting, and
 * selecting it opens the new-post screen before the base class handles the item.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }

    /**
     * A plain view found by id, which is styled together with the toolbar in onViewCreated.
     */
    private val statusBar by view<View>(R.id.status_bar)

    @LayoutRes
    override val layoutResId: Int = R.layout.fragment_news_feed_violet

    @MenuRes
    override val menuResource: Int = R.menu.menu_feed_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base view setup is complete before the toolbar and status
        // bar are styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // ContextCompat may return null here, and the nullable drawable is passed on unchanged to
        // LineDividerItemDecorator, while context!! throws if the fragment is detached.
        val feedDrawable: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet)
        return LineDividerItemDecorator(feedDrawable)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Assigning the result to a non-null MenuItem throws if the inflated menu has no
        // menu_item_add_feed.
        val item: MenuItem = menu.findItem(R.id.menu_item_add_feed)

        hidePostFeedIfNeed(item)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        // Visibility is re-evaluated on every menu prepare from the current canUserPostFeed
        // setting.
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(SubstanceNewsFeedFragment.TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base class's result is returned for every item, including the add-post one.
        return super.onOptionsItemSelected(item)
    }
}
