/*
 * Gallery pager variant that takes all its behavior from the base class and uses the standard
 * pager layout; newInstance stores the item list and start position as arguments.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance {
            val fragment = GalleryPagerFragmentSubstance()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
