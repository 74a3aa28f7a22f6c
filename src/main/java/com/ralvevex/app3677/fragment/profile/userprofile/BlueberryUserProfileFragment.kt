/*
 * Renders another user's profile in a layout with a collapsing toolbar, a background image, a
 * circular photo and a name line. The base fragment handles loading, arguments and messaging, so
 * this class supplies only the layout, the toolbar hooks and the rendering of the received
 * profile.
 */
package com.ralvevex.app3677.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3677.model.account.userprofilemodel.fullName
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_blueberry

    /**
     * Shows the content, sets the fixed header background and stores the profile so the
     * send-message button can use it. Then it loads the avatar and the full name.
     */
    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    companion object {

        /**
         * Creates the fragment with the user id that the base reads in getBundleData.
         */
        fun newInstance(userId: Int) : BlueberryUserProfileFragment {
            return BlueberryUserProfileFragment().apply {
                arguments = getArgumentsBundle(userId)
            }
        }
    }
}
