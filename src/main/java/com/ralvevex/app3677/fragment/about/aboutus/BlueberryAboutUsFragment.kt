/*
 * Shows the about-us screen with a collapsing toolbar. Views are bound when the layout is
 * inflated. App details then fill in the logo and the cover, the timetable labels are shown or
 * hidden, and an open or closed label is coloured by state. When the app bar is scrolled past a
 * fixed offset, the logo shrinks to nothing, and it grows back when the bar expands again.
 */
package com.ralvevex.app3677.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3677.model.tool.isOpenNow
import com.ralvevex.app3677.util.initCollapsingToolbar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar

    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var appBar : AppBarLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    /**
     * True while the logo is scaled down. The flag makes each animation start only once per
     * crossing of the threshold, and onStart sets it back to false.
     */
    private var isPhotoHidden: Boolean = false

    override val layoutResId = R.layout.fragment_blueberry_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()

        isPhotoHidden = false
    }

    override fun onViewInflated(view: View) {
        toolbar = view.findViewById(R.id.toolbar)

        appBackgroundView = view.findViewById(R.id.app_background_iv)
        appLogoView = view.findViewById(R.id.app_logo_iv)
        appNameView = view.findViewById(R.id.app_name_tv)
        appBar = view.findViewById(R.id.appbar)
        businessTermsContainer = view.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = view.findViewById(R.id.timetable_labels_container)
        // Registers this fragment, which implements the View contract's offset listener, so that
        // onOffsetChanged runs as the app bar moves.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        menuController.imageDownloader.downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)

        val coverPhoto = appDetails.coverPhoto
        // A null or empty cover photo falls back to a static background drawable instead of a
        // download.
        if (coverPhoto.isNullOrEmpty())
            appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        else
            menuController.imageDownloader.downloadArtyGeekImage(appBackgroundView, coverPhoto, R.drawable.image_placeholder)

        // The timetable labels are shown only when there is at least one daily schedule.
        timetableLabelsContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(scheduleModel: ShopSchedule) {
        statusTv.setVisible (true)
        // Open or closed is judged with the stored time offset: the open label uses the free
        // colour and the closed label the red accent.
        if (scheduleModel.isOpenNow(menuController.appConfigStorage.timeOffset)) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offSet: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, so
        // pull-to-refresh is enabled only in the fully expanded state.
        swipeRefreshView.setEnabled(offSet == 0)

        // Example: for offsets -50, -120 and -80, the logo shrinks at -120 and isPhotoHidden
        // becomes true, then it grows back at -80. Further offsets on the same side start no new
        // animation.
        if (offSet < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0F).scaleY(0F).start();
            isPhotoHidden = true
        } else if (offSet >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1F).scaleY(1F).start();
            isPhotoHidden = false
        }
    }

    companion object {

        /**
         * This is in pixels and is negative because collapse is reported as a negative vertical
         * offset.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        /**
         * Builds the fragment with arguments made by getArgumentsBundle for the given app id.
         */
        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            return BlueberryAboutUsFragment().apply {
                arguments = getArgumentsBundle(appId)
            }
        }
    }
}
