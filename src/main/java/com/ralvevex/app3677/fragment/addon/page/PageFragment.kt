/*
 * Shows one tab's sections in a paginated list. Once the view exists, it builds the presenter and
 * the recycler, then requests the first page with no cursor. The scroll listener added in
 * initRecycler is built by the base class from this fragment, which supplies isNeedToLoadMore and
 * loadMoreItems. Each response replaces the stored page, updates the adapter and clears isLoading.
 */
package com.ralvevex.app3677.fragment.addon.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    private lateinit var menuController: MenuController
    /**
     * Assigned only in getSectionsSuccess, so it holds the latest page rather than the whole list.
     * Its isLast flag and last item id drive the next request.
     */
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>
    private lateinit var presenter: PagePresenter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter

    /**
     * True while a next-page request is in flight. The first request never sets it, and both
     * callbacks reset it.
     */
    private var isLoading = false
    private var tabId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null activity ends in a TypeCastException. An activity of another type fails at the
        // cast itself, so the host must implement MenuController.
        menuController = activity as MenuController?
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app3677.activity.menu.MenuController")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before requestSectionList runs, because that method calls it
        // directly.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        // The tab id is kept so that loadMoreItems can repeat it. The non-null assertion requires
        // arguments to have been set, as newInstance does.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        // A missing arguments bundle means sharing is not shown.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.adapter = sectionRecyclerAdapter
        sectionsRv.layoutManager = sectionsRecyclerLayoutManager
        sectionsRv.addOnScrollListener(getRecyclerListener(
                sectionsRecyclerLayoutManager, this))

        // getDimension returns pixels as a float, and toInt truncates it, so 12.6 becomes 12.
        val decoration = sectionsRv.resources.getDimension(
                R.dimen.bottom_page_recycler_item_section_padding).toInt()
        sectionsRv.addItemDecoration(SpaceAfterItemsDecoration(decoration))
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.VERTICAL))
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sectionsPaginationResponse.data, pagination)
    }

    override fun getPresenter() = presenter

    /**
     * More is loaded only when no request is running, the server has more pages, and the last
     * fully visible item is the adapter's last one. For example, with 20 items the last fully
     * visible position 19 plus one gives 20, which equals the item count.
     */
    override fun isNeedToLoadMore() = with(sectionsRecyclerLayoutManager) {
        val lastItemPosition = findLastCompletelyVisibleItemPosition() + 1
        val totalItemsCount = sectionRecyclerAdapter.itemCount

        return@with (!isLoading && !sectionsPaginationResponse.isLast && lastItemPosition == totalItemsCount)
    }

    override fun loadMoreItems() {
        isLoading = true
        // The id of the last section in the latest page serves as the cursor. last() requires that
        // page to be non-empty.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }

    override fun getLayoutResId() = R.layout.fragment_page

    companion object {
        fun newInstance(tabId: Int, isShowSharing: Boolean) = PageFragment().apply {
            arguments = Bundle().apply {
                putInt(TAB_ITEM_ID_ARG, tabId)
                putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            }
        }

        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"
    }
}
