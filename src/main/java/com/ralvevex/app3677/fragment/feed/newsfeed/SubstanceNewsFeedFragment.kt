/*
 * A news feed screen that reuses BaseNewsFeedFragment and supplies its own layout, menu, toolbar
 * widget and row divider. Once the base view setup has run, onViewCreated wires the custom toolbar
 * and gives the list a white background. Titles go to the custom toolbar. The add-post menu item
 * is shown only when the app settings allow the user to post. Selecting that item opens the
 * new-post screen, and the item is still passed on to the base class.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = SubstanceNewsFeedFragment()
    }

    /**
     * The custom toolbar is resolved by id through the view delegate, and titles are written to it
     * rather than to the base toolbar.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.toolbar)

    @LayoutRes
    override val layoutResId: Int = R.layout.fragment_news_feed_substance

    @MenuRes
    override val menuResource: Int = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base class's view setup has finished before the custom
        // toolbar is wired together with the base toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Rows are separated by a vertical-orientation divider that draws the custom line drawable,
     * and context!! throws if the fragment is not attached.
     */
    override fun itemDecoration(): DividerItemDecoration {
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        return dividerItemDecoration
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This assumes the menu inflated from menuResource contains menu_item_add_feed, because
        // assigning the result to a non-null MenuItem throws if findItem returns null.
        val item: MenuItem = menu.findItem(R.id.menu_item_add_feed)

        hidePostFeedIfNeed(item)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        // Visibility is recomputed every time the menu is prepared, so a changed canUserPostFeed
        // setting takes effect on the next prepare.
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base result is returned even for the add-post item, so the base class decides
        // whether the event counts as consumed.
        return super.onOptionsItemSelected(item)
    }
}
