/*
 * Shows the about-us screen as a title layout under a toolbar that initSubstanceToolbar sets up.
 * When the layout is inflated, it binds views and tints the business-terms text and its start
 * drawable with the brand colour. App details then fill in the title's location and image and
 * decide whether the timetable card is shown. Unlike the collapsing variant, it ignores app bar
 * offsets and never changes the status text colour.
 */
package com.ralvevex.app3677.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3677.model.tool.isOpenNow
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.substance.SubstanceTitleLayout
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar

    private lateinit var timetableContainer: CardView
    private lateinit var titleLayout: SubstanceTitleLayout


    override val layoutResId = R.layout.fragment_substance_about_us


    override fun onViewInflated(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        titleLayout = view.findViewById(R.id.substance_title_layout)
        timetableContainer = view.findViewById(R.id.timetable_container)

        businessTermsTv.setTextColor(menuController.brandColor)
        // Index 0 of compoundDrawablesRelative is the start-side drawable, so that is the one
        // tinted.
        val rightDrawable = businessTermsTv.compoundDrawablesRelative[0]
        rightDrawable.colorizeDrawable(menuController.brandColor)

        val substanceToolbar = view.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown, and it is read straight from index 0, so the
        // details must carry at least one location.
        titleLayout.setLocation(appDetails.locations[0].address)

        // This loads imageName into the title's image view, whereas the collapsing variant loads
        // imageIconName as its logo.
        menuController.imageDownloader.downloadArtyGeekImage(titleLayout.imageView, appDetails.imageName, R.drawable.image_placeholder)

        // The timetable card is shown only when there is at least one daily schedule.
        timetableContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    /**
     * Offset changes are ignored here, so swipe-refresh is never toggled by scrolling in this
     * layout.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {}

    override fun initStatusView(scheduleModel: ShopSchedule) {
        statusTv.setVisible (true)
        // Only the text changes with the open or closed state; its colour stays whatever the
        // layout gives it.
        statusTv.setText(if (scheduleModel.isOpenNow(menuController.appConfigStorage.timeOffset))
            R.string.OPEN_NOW
        else
            R.string.CLOSED_NOW)
    }

    companion object {
        /**
         * Builds the fragment with arguments made by getArgumentsBundle for the given app id.
         */
        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            return SubstanceAboutUsFragment().apply {
                arguments = getArgumentsBundle(appId)
            }
        }
    }
}
