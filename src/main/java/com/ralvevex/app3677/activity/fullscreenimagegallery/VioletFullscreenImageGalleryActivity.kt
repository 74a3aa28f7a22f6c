/*
 * Gallery variant that uses the violet layout with a MagicIndicator driven by a
 * DrawablePagerNavigator drawing a tinted thumb. setupIndicator builds the navigator with the item
 * count and start position, then waits for the first global layout to sync it. The indicator is
 * not bound to the pager, so a separate page change listener forwards every pager event to it, and
 * teardownIndicator removes that listener when the activity is destroyed.
 */
package com.ralvevex.app3677.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_violet
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val context: Context = this
        val thumbDrawable = ContextCompat.getDrawable(context, R.drawable.page_indicator_thumb)!!
        // Mutated so the tint does not change other drawables loaded from the same resource, which
        // share state by default.
        thumbDrawable.mutate()
        DrawableCompat.setTint(DrawableCompat.wrap(thumbDrawable),
                ContextCompat.getColor(context, R.color.battleship_grey_text))
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        val navigator = DrawablePagerNavigator(context, thumbDrawable)
        // The navigator needs the count before it can size and place the thumb.
        navigator.setItemsCount(itemsCount)
        // The thumb starts on the page the gallery opened at, not on the first page.
        navigator.setPosition(selectedItemPosition)
        indicator.navigator = navigator
        // Syncing is deferred until the indicator has been laid out; see
        // updateThumbPositionListener.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        // Same view id as the base class pager, looked up here as an RtlViewPager.
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    /**
     * One-shot listener: it removes itself on the first layout pass, so syncUi runs once after the
     * indicator has its size.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    /**
     * Forwards all three pager callbacks to the indicator so the thumb follows swipes and
     * selections.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    VioletFullscreenImageGalleryActivity::class.java)
        }
    }

}
