/*
 * Gives grid-based product list screens a two-column GridLayoutManager, reports that grid's last
 * fully visible position to the parent class, and builds the toolbar and status bar through a
 * shared helper with one fixed menu.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar : View by view(R.id.status_bar)

    private val layoutManager by lazy { GridLayoutManager(context, 2) }
    override val childLayoutManager: GridLayoutManager = layoutManager

    /**
     * Reads from the same grid instance that the parent class receives as childLayoutManager, so
     * the position matches the list on screen.
     */
    override fun findLastCompletelyVisibleItemPosition(): Int = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_product_list
}
