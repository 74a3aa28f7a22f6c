/*
 * Keeps fragments and their optional tab items in two lists that addFragment always fills
 * together, so the same index gives a page and its title.
 */
package com.ralvevex.app3677.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.ralvevex.app3677.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val mFragments = mutableListOf<Fragment>()
    /**
     * Stays the same length as mFragments; a null entry gives that page a null title.
     */
    private val tabsItems = mutableListOf<TabsItem?>()

    fun addFragment(fragment: Fragment, item: TabsItem?) {
        mFragments += fragment
        tabsItems += item
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabsItems[position]?.name
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager rebuild
     * all pages.
     */
    override fun getItemPosition(any: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
