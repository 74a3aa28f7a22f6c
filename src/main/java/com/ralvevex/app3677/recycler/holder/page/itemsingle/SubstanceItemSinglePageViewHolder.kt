/*
 * Adds a PageIndicatorView to the single-item layout and shows it only in the pager state, using
 * the base class's visibility hooks. This indicator is driven by hand rather than bound to the
 * pager: setupViewPager sets its count to the number of files and moves its selection from a
 * page-change listener.
 */
package com.ralvevex.app3677.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<PageIndicatorView>(R.id.pager_indicator)
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // Removes the listener left from an earlier bind first, so a reused holder does not pile
        // up listeners on the same pager.
        pageChangeListener?.let { sectionPhotoVp.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                pageIndicator.selection = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        }
        pageChangeListener = listener
        sectionPhotoVp.addOnPageChangeListener(listener)
        pageIndicator.count = files.size
    }
}
