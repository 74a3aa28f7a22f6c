/*
 * Renders another user's profile with the substance-style toolbar and title header. The base
 * fragment handles loading, arguments and messaging. Unlike the own-profile variant, the header
 * gets only the name and avatar, with no location, list or pager.
 */
package com.ralvevex.app3677.fragment.profile.userprofile

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3677.model.account.userprofilemodel.fullName
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceTitleLayout
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout : SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_substance

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // Stores the profile before showing anything, so the send-message button has its target as
        // soon as the content appears.
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.run {
            title = userProfile.fullName()
            initUserAvatar(imageView, userProfile.imageName)
        }
    }

    companion object {

        fun newInstance(userId: Int) : SubstanceUserProfileFragment {
            // Creates the fragment with the user id that the base reads in getBundleData.
            return SubstanceUserProfileFragment().apply {
                arguments = getArgumentsBundle(userId)
            }
        }
    }
}
