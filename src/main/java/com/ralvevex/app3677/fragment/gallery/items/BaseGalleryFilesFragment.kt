/*
 * Shows the files of one album, or of all albums when no album argument is given, as a paged list
 * with pull-to-refresh. onViewCreated reads the album, builds the presenter, sets up the toolbar,
 * recycler and refresh layout, then asks for the first page. The presenter answers through
 * onAlbumFilesPaginationInfoRequestSuccess or onRequestError, which update the shared albumFiles,
 * paginationResponse and isLoading state. The scroll listener reads that state to request the next
 * page. Subclasses supply the layout, layout manager and toolbar setup, and may add styling and
 * item sizes.
 */
package com.ralvevex.app3677.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.RecyclerOverScrollListener
import com.ralvevex.app3677.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName

        /**
         * Key written by getArgumentsBundle and read back in onViewCreated.
         */
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
    }

    protected val statusBar by view<View>(R.id.status_bar)
    protected val toolbar by view<Toolbar>(R.id.main_toolbar)
    /**
     * Assigned in onViewCreated, so it must not be used before the view exists.
     */
    protected lateinit var presenter: GalleryFilesContract.Presenter
    /**
     * The hosting activity must implement MenuController, or the first access throws
     * ClassCastException.
     */
    protected val menuController by lazy { activity as MenuController }
    internal val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    internal val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    /**
     * Builds up across pages, and the adapter and gallery navigation both receive this same list.
     */
    protected val albumFiles = mutableListOf<AlbumFile>()
    private val adapter by lazy {
        // Finds the clicked item's ImageView to pass to goGalleryItem; photoView!! throws if that
        // row's view is not currently laid out.
        val adapter = GalleryPhotoAdapter(menuController) { position ->
            val view = recycler.layoutManager?.findViewByPosition(position)
            val photoView = view?.findViewById<ImageView>(R.id.imageView)
            menuController.navigationController.goGalleryItem(photoView!!, albumFiles, position)
        }
        adapter.setHasStableIds(true)
        adapter
    }
    /**
     * Null means all items are shown, which also turns the drawer on through isDrawerEnabled.
     */
    internal var album: Album? = null
    /**
     * The latest page response; null before the first load or after an error, which stops further
     * paging.
     */
    internal var paginationResponse: PaginationResponse<AlbumFile>? = null
    private var itemSizes: List<ViewGroup.LayoutParams>? = null
    /**
     * Set when a next page is requested and cleared on success or error, so only one page request
     * runs at a time.
     */
    internal var isLoading: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Holds the enter transition until data or an error arrives; both callbacks start it.
        postponeEnterTransition()
        return inflater.inflate(layoutIdRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        album = arguments?.getParcelable(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)

        initToolbar()
        intiRecycler()
        initRefreshLayout()

        // First load passes a null cursor and isPagination false, so the success callback replaces
        // the list.
        album?.let { presenter.requestAlbumItems(it.id, null, null, false) } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    override fun isDrawerEnabled(): Boolean = album === null

    override fun getPresenter(): BasePresenter = presenter

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // The title is the album name, else a non-empty server title, else the default string.
        album?.let { toolbar.title = it.name } ?: { toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY) }()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    abstract fun initToolbar()

    @CallSuper
    protected fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        recycler.let { it.setEmptyView(placeholder)
            it.layoutManager = it.createLayoutManager()

            // load the next page when the list is scrolled to its end
            it.addOnScrollListener(RecyclerOverScrollListener(it.layoutManager!!) {
                // For example, if the last response has isLast false and nothing is pending, this
                // sends the id of that page's last item as the cursor with isPagination true, so
                // the result is appended.
                if (!isLoading && paginationResponse?.isLast == false) {
                    isLoading = true
                    refreshLayout.isRefreshing = true

                    album?.let { album -> presenter.requestAlbumItems(album.id, paginationResponse!!.data.last().id, null, true)
                    } ?: { presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true) }()
                }
            })

            // setFirstOnly(false) runs the fade-in each time an item is bound, not just the first
            // time.
            it.adapter = AlphaInAnimationAdapter(adapter).also { it.setFirstOnly(false) }
            it.setHasFixedSize(true)
            styleRecyclerView(it)
        }
    }

    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager() : RecyclerView.LayoutManager

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        // do nothing in base class
    }

    private fun initRefreshLayout() = refreshLayout.also { it.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the pull gesture in onRefresh.
        it.setOnRefreshListener(this)
    }

    /**
     * Returns null by default; subclasses may give per-item layout params, which go to the adapter
     * along with the items.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? {
        return null
    }

    protected fun getArgumentsBundle(album: Album?) = Bundle().apply { putParcelable(ALBUM_EXTRA, album) }

    @get:LayoutRes
    protected abstract val layoutIdRes: Int

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        album?.let { presenter.requestAlbumItems(it.id, null, null, false)
        } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        if (!isPagination) {
            albumFiles.clear()
        }
        albumFiles.addAll(response.data)
        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)

        placeholder.showText()
        startPostponedEnterTransition()
    }

    /**
     * Clearing paginationResponse makes the scroll listener's isLast check fail, so paging stops
     * until a reload succeeds. context!! needs the fragment to be attached.
     */
    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")

        refreshLayout.isRefreshing = false
        isLoading = false

        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
        paginationResponse = null
        startPostponedEnterTransition()
    }
}
