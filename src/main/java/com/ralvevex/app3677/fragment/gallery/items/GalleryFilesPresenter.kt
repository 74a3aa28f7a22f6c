/*
 * Routes gallery file requests from the view to the gallery repository and reports the results
 * back to the same view. Both request methods run in the presenter's coroutineContext and wrap the
 * success callback so the caller's isPagination flag travels with the response. Errors go straight
 * to view.onRequestError.
 */
package com.ralvevex.app3677.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.network.repository.GalleryRepository
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View,
                            menuController: MenuController) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage
    private val galleryRepository: GalleryRepository

    /**
     * Both dependencies are taken from the menu controller once, at construction.
     */
    init {
        menuConfigStorage = menuController.menuConfigStorage
        galleryRepository = menuController.galleryRepository
    }

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumItems(albumId, id, count, coroutineContext,
                { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) }, view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext,
                { view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination) }, view::onRequestError)
    }

    /**
     * Returns a non-null String, narrowing the nullable type declared in the contract.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    /**
     * Returns a new list of count entries, each itemWidth wide with a height from randomPxSize
     * between 85 and 180. A count of zero or below yields an empty list because 0 until count is
     * then empty.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): MutableList<ViewGroup.LayoutParams> {
        val sizes: MutableList<ViewGroup.LayoutParams> = ArrayList()
        (0 until count).forEach {
            val height = randomPxSize(resources, 85, 180)
            sizes.add(ViewGroup.LayoutParams(itemWidth, height))
        }

        return sizes
    }
}
