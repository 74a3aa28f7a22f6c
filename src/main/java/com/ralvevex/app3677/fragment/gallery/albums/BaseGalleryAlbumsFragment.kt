/*
 * Base class for album list screens that load albums page by page through GalleryAlbumsPresenter
 * into a RecyclerView with an empty-state placeholder. Subclasses supply the layout and the
 * toolbar setup. onAttach takes the MenuController from the host activity, and onViewCreated
 * builds the presenter, sets up the toolbar, list and pull-to-refresh, then requests the first
 * page. Scrolling to the bottom and pulling to refresh send further requests, and the presenter
 * answers through the success or error callbacks. The isLoading and isLast flags are shared by
 * these paths and keep scrolling from sending duplicate or needless page requests.
 */
package com.ralvevex.app3677.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseGalleryAlbumsFragment: BaseFragment(), GalleryAlbumsContract.View {
    
    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }
    
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    
    protected lateinit var menuController: MenuController
    
    private lateinit var presenter: GalleryAlbumsContract.Presenter
    private lateinit var adapter: GalleryAlbumAdapter
    
    /**
     * isLoading is set when a request is sent and cleared by either callback; isLast holds the
     * isLast value of the most recent successful response.
     */
    private var isLoading = false
    private var isLast = false
    
    @LayoutRes
    abstract fun getLayoutId(): Int
    internal abstract fun initToolbar()
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is built here, after onAttach has set menuController. It must exist before
        // getAlbumPaginationInfo and onResume use it.
        presenter = GalleryAlbumsPresenter(this, menuController)
        
        initToolbar()
        initRecycler()
        initRefreshLayout()
        // The false flag reaches adapter.updateList through the success callback and marks this as
        // a fresh load rather than a further page.
        getAlbumPaginationInfo(false)
    }
    
    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        with(recycler) {
            placeholder.setColor(menuController.brandColor)
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = GalleryAlbumAdapter(menuController).also { this@BaseGalleryAlbumsFragment.adapter = it }
            // The fragment is passed as the listener's callback target, and its onScrolled
            // override asks for the next page.
            addOnScrollListener(RecyclerBottomScrolledListener(layoutManager as LinearLayoutManager, this@BaseGalleryAlbumsFragment))
            return this
        }
    }
    
    override fun onScrolled() {
        // For example, while a page is still loading, isLoading is true, so repeated scroll events
        // send no second request. Once a response reports isLast true, scrolling requests nothing
        // more, and only onRefresh can send a new request.
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }
    
    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // Every call from this class passes null as the first argument.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }
    
    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // Passing this routes swipes to the fragment's onRefresh override, which reloads with
        // isPagination false.
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // When takeIfNotNullNorEmpty yields null for the server title, the title falls back to the
        // PHOTO_GALLERY string.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }
    
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Only the spinner is stopped here. isLoading stays set, so scroll requests stay blocked
        // until the pending request answers.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }
    
    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }
    
    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        // When data is null or empty, the adapter is left untouched and the placeholder text is
        // shown instead.
        response.data?.takeIf { it.isNotEmpty() }?.let { adapter.updateList(it, isPagination) } ?: run { placeholder.showText() }
    }
    
    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Items that are already loaded stay visible after a failure; the placeholder text appears
        // only when the adapter has nothing to show.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(context!!, errorId, errorMsg)
    }
    
    override fun getPresenter(): BasePresenter {
        return presenter
    }
    
    override fun isDrawerEnabled(): Boolean {
        return true
    }
}
