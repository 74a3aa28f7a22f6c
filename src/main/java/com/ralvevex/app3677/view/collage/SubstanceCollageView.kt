/*
 * Shows server attachments as a horizontally scrolling strip that snaps items to the start edge,
 * with a pager indicator attached to it. Each item is sized to a fixed share of the screen width,
 * and that size is passed to the adapter once, at construction. The init block inflates the layout
 * first, because the lazily bound views only exist after that. Whenever scrolling comes to rest,
 * the first fully visible position goes to both the adapter and the indicator. setAttachments
 * resets both before the new list is handed over.
 */
package com.ralvevex.app3677.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app3677.util.GravityStartSnapHelper
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView: RecyclerView by view(R.id.files_recycler)
    private val pagerIndicator: IndefinitePagerIndicator by view(R.id.pager_indicator)
    private var recyclerAdapter: GalleryScrollAdapter

    init {
        View.inflate(context, R.layout.substance_collage_layout, this)
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Integer math multiplies before dividing, so the percentage is not lost to truncation: a
        // 1080 px wide screen gives 1080 * 65 / 100 = 702 px per item.
        recyclerAdapter = GalleryScrollAdapter(screenWidth * IMAGE_WIDTH_PERCENT / 100)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = recyclerAdapter
        }
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        // The cast holds because a LinearLayoutManager was assigned to this RecyclerView just
        // above.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(onScrollListener(layoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on SCROLL_STATE_IDLE updates the selection once per settled
                    // scroll or fling, not on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // If no item is fully visible, findFirstCompletelyVisibleItemPosition
                        // returns RecyclerView.NO_POSITION (-1), and that value is passed on
                        // unchanged.
                        updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())

                        pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                    }
                }
            }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both the indicator and the adapter are reset before the new list arrives, so position
        // state from the previous list does not carry over.
        pagerIndicator.resetState()
        recyclerAdapter.let {
            it.resetState()
            it.setAttachments(attachments)
        }
    }

    companion object {
        private const val IMAGE_WIDTH_PERCENT = 65 // 65% of screen
    }
}
