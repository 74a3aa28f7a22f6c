/*
 * Handles gallery pager actions by passing like and share requests, and page-position storage, to
 * the gallery repository taken from the menu controller. Like results come back through the view
 * callbacks, while share results are dropped. The local like state is flipped separately by
 * updateLikesInModel, which also starts the like animation.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.GalleryRepository
import com.ralvevex.app3677.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View, menuController: MenuController) : GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository
            .toggleAlbumItemLike(
                ToggleAlbumItemLikeModel(itemId),
                coroutineContext,
                { view.onToggleLikeSuccess() },
                { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) }
            )
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        galleryRepository
            .incrementAmountOfShares(itemId, coroutineContext, {}, { _, _ -> })
    }

    /**
     * Flips isLiked and moves the like count one step in the same direction: an unliked item with
     * 4 likes becomes liked with 5. The animation runs only when the item becomes liked.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val newIsLiked = !item.isLiked
        item.isLiked = newIsLiked
        item.amountOfLikes = if (newIsLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes

        if (newIsLiked) view.startLikeAnimation()
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
