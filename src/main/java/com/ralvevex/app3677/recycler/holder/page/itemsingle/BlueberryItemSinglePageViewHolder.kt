/*
 * Adds a CircleIndicator to the single-item layout and shows it only while the pager is the
 * visible photo view. Each override calls the base method first and then sets the indicator's
 * visibility. setupViewPager attaches the indicator to the pager after the base class has
 * installed the new adapter.
 */
package com.ralvevex.app3677.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.util.extension.android.setVisible

import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<CircleIndicator>(R.id.pager_indicator)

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
        pageIndicator.setViewPager(sectionPhotoVp)
    }
}
