/*
 * Gallery pager variant with its own layout that has a close button; like the other variants,
 * newInstance passes the items and start position as fragment arguments.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    private val closeBtn: View by view(R.id.closeButton)

    /**
     * Wires the layout's close button to go back through the menu controller's navigation
     * controller.
     */
    override fun initActionBar() {
        closeBtn.setOnClickListener {
            menuController.navigationController.goBack()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    companion object {

        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            val fragment = GalleryPagerFragmentViolet()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }
}
