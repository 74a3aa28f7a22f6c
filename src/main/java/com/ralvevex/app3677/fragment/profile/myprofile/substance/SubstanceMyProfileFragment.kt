/*
 * Shows the signed-in user's own profile with a substance-style toolbar and a collapsible title
 * header, on top of the shared my-profile base. The base drives setup through the overridden hooks
 * for toolbar, title, layout and menu. Once the profile arrives, onMyProfileReceived fills the
 * header and then builds the list and pager. The options menu adds logout handling.
 */
package com.ralvevex.app3677.fragment.profile.myprofile.substance

import android.view.MenuItem
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3677.model.account.AppProfile
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceTitleLayout
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout : SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Switches the flipper to its content view first, then fills the header. The recycler, pager
     * adapter, adapters and pager are set up only here, after the data exists, and in this order.
     */
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        substanceTitleLayout.run {
            title = appProfile.fullName
            location = getLocation(appProfile)
            initUserAvatar(imageView, appProfile.imageName)
            setCollapsible(true)
        }
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout signs out and then navigates home, returning true so the item counts as handled;
        // every other item goes to the base class.
        if (item.itemId == R.id.menu_item_logout) {
            menuController.navigationController.run {
                goLogOut()
                goHomePage()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = R.layout.fragment_my_profile_substance

    override fun getMenuId() = R.menu.menu_fragment_profile_substance

    companion object {

        /**
         * Packs the tab to focus into the arguments for the base class to read.
         */
        fun newInstance(focusTab: Int) : SubstanceMyProfileFragment {
            return SubstanceMyProfileFragment().apply {
                arguments = getArgumentsBundle(focusTab)
            }
        }
    }
}
