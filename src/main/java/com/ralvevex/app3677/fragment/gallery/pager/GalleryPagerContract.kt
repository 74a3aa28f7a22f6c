/*
 * Pairs the gallery pager view with its presenter: the presenter handles like, share and
 * saved-page requests, and answers through the view's like success, error and animation callbacks.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View :  OnDrawerOptionEnabled {

        fun onToggleLikeSuccess()
        /**
         * Either argument may be null, so the error can arrive as a resource id, as text, or as
         * both.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun startLikeAnimation()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)
        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }
}
