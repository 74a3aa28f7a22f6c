/*
 * Shows an album's files in a three-column vertical staggered grid where each item is a third of
 * the screen wide and takes a height from the presenter's generateStaggeredItemSizes. Sizes are
 * cached in itemSizes, so items already shown keep their heights as more files arrive.
 */
package com.ralvevex.app3677.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.util.extension.android.getScreenWidth
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Computed on first use and then fixed, so the activity must be attached by then; a 1080 px
     * wide screen gives 360 px per column.
     */
    private val itemWidth: Int by lazy {
        activity!!.getScreenWidth() / SPAN_COUNT
    }

    private val itemSizes: MutableList<ViewGroup.LayoutParams> = ArrayList()

    override val layoutIdRes: Int
        get() = R.layout.fragment_gallery_items_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // Drop the generated sizes once the file list has become shorter than them
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }
        // Only missing sizes are made: with 20 files and 12 cached sizes, 8 are appended; after a
        // clear, every file gets a size.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))

        return itemSizes
    }

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            return BlueberryGalleryFilesFragment().apply { arguments = getArgumentsBundle(album) }
        }
    }
}
