/*
 * Declares the presenter and view pair for the gallery files screen. The view starts album file
 * requests on the presenter, which answers through the view's success or error callback and also
 * supplies the title and random item sizes.
 */
package com.ralvevex.app3677.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {
    abstract class Presenter: BasePresenter() {
        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): MutableList<ViewGroup.LayoutParams>
    }

    interface View: SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        /**
         * isPagination is handed back unchanged from the request call that produced this response.
         */
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
