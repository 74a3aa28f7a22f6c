/*
 * Shows a swipeable full-screen gallery of the GeekFile images passed in the launching intent,
 * opening at a given position, and hands the last-viewed position back as the result when the user
 * leaves. onCreate inflates the subclass layout, reads the files and position extras, loads the
 * starting image into a static ImageView and then builds the pager adapter. Subclasses supply the
 * layout and the page indicator through getLayoutId and setupIndicator, and may release indicator
 * hooks in teardownIndicator. selectedItemPosition is shared state: it is seeded from the intent,
 * updated by onPageSelected, and read by onBackPressed, initAdapter and subclasses. Callers build
 * the intent with createIntent and may pass createActivityOptions as the launch bundle for the
 * shared image animation.
 */
package com.ralvevex.app3677.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.extension.android.activity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Static image that stands in for the pager while the shared element enter transition runs; it
     * shows the image at the start position.
     */
    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    internal val viewPager: ViewPager by view(R.id.viewPager)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private val backBtn: View by view(R.id.backButton)
    /**
     * Assigned in onCreate from the intent, so itemsCount and initAdapter must not run before
     * that.
     */
    private lateinit var files: List<GeekFile>
    /**
     * Index of the page on screen; it is sent back under POSITION_EXTRA when the activity
     * finishes.
     */
    protected var selectedItemPosition: Int = 0

    protected val itemsCount get() = files.size

    /**
     * Final, so subclasses customize only through getLayoutId, setupIndicator and
     * teardownIndicator.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        // Shared element transitions exist only from Lollipop on; older devices show the pager at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The static image is shown until the shared element transition ends, then the pager takes over
            photoContainerIv.setVisible(savedInstanceState == null)
            // With saved state the pager is shown directly instead of waiting on the transition
            // listener.
            viewPager.setVisible(savedInstanceState != null)
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Both swaps are posted to the views rather than done inside the transition
                    // callback.
                    photoContainerIv.post { photoContainerIv.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            photoContainerIv.setVisible(false)
            viewPager.setVisible(true)
        }

        val args = intent.extras
        // The non-null assertion makes a launch without extras throw; the list is whatever
        // createIntent stored.
        files = args!!.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = args.getInt(POSITION_EXTRA)

        if (!files.isEmptyOrNullCollection()) {
            // Only the start image is loaded here, the one the enter transition animates into.
            imageDownloader.downloadArtyGeekImage(photoContainerIv, files[selectedItemPosition].imageName, R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        // Page changes reach onPageSelected, which keeps selectedItemPosition current.
        viewPager.addOnPageChangeListener(this)
        // Set after the adapter so the pager opens on the requested page, e.g. position 3 of 5
        // opens on the fourth image.
        viewPager.currentItem = selectedItemPosition
        // A single image gets no indicator at all.
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    final override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity and lets the subclass drop its own indicator listeners.
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    protected open fun teardownIndicator() {
        // Can be implemented at child class
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds adapter and indicator using the updated selectedItemPosition, so the pager
        // stays on the page the user was viewing.
        initAdapter()
    }

    /**
     * Left empty; only page selection matters to this class.
     */
    final override fun onPageScrollStateChanged(state: Int) {
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position " + position)
        selectedItemPosition = position
    }

    /**
     * Always reports RESULT_OK with the current index; the back button also routes here.
     */
    final override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        /**
         * Only createIntent writes this key, while POSITION_EXTRA is public because the result
         * carries it too.
         */
        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int,
                                   childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            // Copied into an ArrayList because putParcelableArrayListExtra takes only that type.
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Pairs the tapped thumbnail with the transition_name_photo name so the system can animate
         * it into the matching view of the gallery.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(
                    sharedImage.activity, sharedImage, sharedImage.context.getString(R.string.transition_name_photo)).toBundle()
        }
    }

}
