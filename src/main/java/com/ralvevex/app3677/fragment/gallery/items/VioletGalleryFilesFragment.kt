/*
 * Shows an album's files in a two-column grid of spaced cards on a transparent list, with the
 * essential-style toolbar and status bar. styleRecyclerView adds spacing decorations before and
 * after the items, both using the same margin dimension, and hides the vertical scroll bar.
 */
package com.ralvevex.app3677.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // The dimension is read in pixels and truncated by toInt, so 12.6 px becomes 12. It is
        // read again for the after decoration.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(
                recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.addItemDecoration(SpaceAfterItemsDecoration(
                recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    override val layoutIdRes: Int
        get() = R.layout.fragment_gallery_items_violet

    companion object {
        /**
         * Two columns, whereas the other grid variants use three.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            return VioletGalleryFilesFragment().apply { arguments = getArgumentsBundle(album) }
        }
    }
}
