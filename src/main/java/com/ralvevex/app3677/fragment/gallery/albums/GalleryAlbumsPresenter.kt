/*
 * Loads album pages from the gallery repository and hands each result or error straight to the
 * view. The id of the last album received is kept as a cursor, so requests must run in order for
 * paging to continue correctly.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(
    private val view: GalleryAlbumsContract.View,
    menuController: MenuController
) : GalleryAlbumsContract.Presenter() {
    private val galleryRepository = menuController.galleryRepository
    private val menuConfigStorage = menuController.menuConfigStorage
    // Id of the last loaded album, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")

        galleryRepository.getGalleryAlbums(
            id = if (isPagination) lastId else null,
            count = count,
            coroutineContext = coroutineContext,
            onSuccess = {
                it.data?.lastOrNull()?.let { lastAlbum ->
                    lastId = lastAlbum.id
                }

                view.onAlbumsPaginationInfoRequestSuccess(it, isPagination)
            },
            onFailed = view::onAlbumsPaginationInfoRequestError
        )
    }

    /**
     * Looks up the title of the GALLERY menu entry and may return null.
     */
    override fun serverTitle() =
        menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
}
