/*
 * Gallery variant that uses the essential layout and a CircleIndicator dot strip bound to the
 * pager, with a dim background behind it when there is more than one image; it is launched through
 * its own createIntent, which fills the base class extras.
 */
package com.ralvevex.app3677.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.OnePageLimitViewPager

import me.relex.circleindicator.CircleIndicator

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_essential
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        // The dim background behind the dots is shown only when there are at least two items to
        // page through.
        if (itemsCount > 1) {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(true)
            findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<OnePageLimitViewPager>(R.id.viewPager))
        } else {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(false)
        }
        // Binds the back button to onBackPressed, so leaving returns the current position as the
        // result.
        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }

        val indicator = findViewById<CircleIndicator>(R.id.indicator)
        // Registering the indicator's observer keeps the dot count in step with adapter data
        // changes.
        pagerAdapter.registerDataSetObserver(indicator!!.dataSetObserver)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    EssentialFullscreenImageGalleryActivity::class.java)
        }
    }
}
