/*
 * Album list variant with its own layout, an essential-style toolbar tied to a status bar view,
 * and an extra gap before the album cards.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a float, and toInt truncates it, so 12.6px becomes a 12px
        // gap.
        val space = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(space))
    }

    companion object {

        @JvmStatic
        fun newInstance() = VioletGalleryAlbumsFragment()
    }
}
