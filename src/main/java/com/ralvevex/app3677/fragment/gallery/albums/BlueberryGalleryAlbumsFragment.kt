/*
 * Concrete album list that supplies its own layout and styles the toolbar together with a separate
 * status bar view, using the menuController colours.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryGalleryAlbumsFragment: BaseGalleryAlbumsFragment() {
    
    companion object {
        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            return BlueberryGalleryAlbumsFragment()
        }
    }
    
    val statusBar: View by view(R.id.status_bar)
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_albums_blueberry
    }
    
    override fun initToolbar() {
        // The base onViewCreated calls this after onAttach has set menuController.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
