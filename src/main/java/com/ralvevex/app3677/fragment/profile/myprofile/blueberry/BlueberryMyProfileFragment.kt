/*
 * Shows the signed-in user's profile on a collapsing-toolbar screen, building on
 * BaseMyProfileFragment for the layout, menu and view pager setup. initToolbar attaches an app bar
 * offset listener that shrinks the photo container to nothing when the bar fully collapses and
 * shows the menu item in its place. It grows the photo back as soon as the bar opens again. The
 * isPhotoHidden flag is shared between that listener and animatePhotoContainer, so each change
 * starts one animation. When profile data arrives, onMyProfileReceived fills the header views,
 * builds the pager and wires the log-out and edit buttons.
 */
package com.ralvevex.app3677.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3677.model.account.AppProfile
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initCollapsingToolbar
import com.google.android.material.appbar.AppBarLayout
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber
import kotlin.math.abs

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    companion object {

        private const val PROFILE_ANIMATION_OFFSET = -370

        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            // The focus tab travels in the arguments bundle, so it survives the fragment being
            // recreated by the system.
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    /**
     * True while the photo is scaled to zero and the menu item is shown; the offset listener reads
     * it so repeated callbacks at the same state start no new animation.
     */
    private var isPhotoHidden = false

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_blueberry

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_blueberry

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)

        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener{ _, verticalOffset ->
            val scalePercentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            // Example: with totalScrollRange 400, an offset of -400 gives 1.0 and hides the photo,
            // while -200 gives 0.5 and brings it back.
            if (scalePercentage == 1.0F && !isPhotoHidden) {
                animatePhotoContainer(0.0F, true)
            } else if (scalePercentage < 1.0F && isPhotoHidden) {
                animatePhotoContainer(1.0F, false)
            } else if (scalePercentage == 1.0F && isPhotoHidden) {
                // Already collapsed and hidden: the menu item is set visible again on every such
                // callback.
                menuItem?.isVisible = true
            }
        }
    }

    /**
     * The visibility argument drives both the menu item and isPhotoHidden, so a hidden photo
     * (scale 0) always goes with a visible menu item.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate()
            .scaleX(scaleValue)
            .scaleY(scaleValue)
            .start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val editItem = menu.findItem(R.id.menu_item_edit)
        // An item with a custom action view does not trigger onOptionsItemSelected on its own, so
        // clicks on the view are forwarded by hand.
        editItem.actionView.setOnClickListener({
            onOptionsItemSelected(editItem)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")

        // Runs on each profile delivery; the click listeners below replace any set by an earlier
        // call.
        displayViewFlipperContentChild()

        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))

        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)
        initRecycler(appProfile)

        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        logOutProfileBtn.setOnClickListener {
            menuController.navigationController.apply {
                // Logs out before navigating to the home page.
                goLogOut()
                goHomePage()
            }
        }

        editProfileBtn.setOnClickListener {
            menuController.navigationController.goEditProfile()
        }
    }

    /**
     * Loads the profile's background image into the header, passing a drawable resource along with
     * it.
     */
    private fun initBackgroundView(appProfile: AppProfile) =
        menuController.imageDownloader.downloadArtyGeekImage(
            backgroundIv,
            appProfile.backgroundImage,
            R.drawable.background_profile_toolbar)
}
