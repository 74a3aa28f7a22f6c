/*
 * Gallery pager variant that uses the standard pager layout; newInstance puts the album items and
 * starting position into arguments through the shared base helper.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            val fragment = GalleryPagerFragmentEssential()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
