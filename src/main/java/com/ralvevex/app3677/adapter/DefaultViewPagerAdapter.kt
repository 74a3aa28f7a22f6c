/*
 * Feeds a ViewPager from a mutable list of fragments that callers fill with addFragment and empty
 * with clear.
 */
package com.ralvevex.app3677.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager):
        FragmentStatePagerAdapter(manager) {

    private val fragmentList = mutableListOf<Fragment>()

    override fun getItem(position: Int) = fragmentList[position]

    override fun getCount() = fragmentList.size

    fun addFragment(fragment: Fragment): Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returning null means the adapter hands back no saved state, so nothing is stored for
     * restoring fragments.
     */
    override fun saveState(): Nothing? {
        return null
    }
}
