/*
 * Defines the two sides of the album list screen. The view gets paged album results or an error
 * and also listens for pull-to-refresh, bottom scroll and drawer options, while the presenter
 * fetches pages and supplies the screen title.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerBottomScrolledListener.BottomScrolledListener {
        fun onAlbumsPaginationInfoRequestSuccess(
            response: PaginationResponse<Album>,
            isPagination: Boolean
        )
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * When isPagination is true, this asks for the page after the last loaded album; when
         * false, it starts from the beginning.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }
}
