/*
 * Album list variant that supplies its own layout and builds a substance toolbar through the menu
 * controller together with the base toolbar.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    /**
     * This layout must contain substance_toolbar, or the substanceToolbar lookup has nothing to
     * find.
     */
    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {

        @JvmStatic
        fun newInstance() = SubstanceGalleryAlbumsFragment()
    }
}
