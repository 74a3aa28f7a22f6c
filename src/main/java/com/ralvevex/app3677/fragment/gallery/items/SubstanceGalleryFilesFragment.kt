/*
 * Shows an album's files in a uniform three-column grid under a substance-style toolbar. Unlike
 * the staggered variant, it overrides no item sizes and only sets the layout resource, the toolbar
 * and the layout manager.
 */
package com.ralvevex.app3677.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    override val layoutIdRes: Int
        get() = R.layout.fragment_gallery_items_substance

    /**
     * Bound by the view delegate to the R.id.substance_toolbar view of this fragment's layout.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        // Both the substance toolbar and the inherited toolbar are passed together to
        // initSubstanceToolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            // Builds the fragment with the album packed into its arguments by getArgumentsBundle;
            // a null album is passed along as is.
            return SubstanceGalleryFilesFragment().apply { arguments = getArgumentsBundle(album) }
        }
    }
}
