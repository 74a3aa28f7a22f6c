/*
 * Builds one ViewPager page per GeekFile and picks the content by attachment type. YouTube and
 * YouKu pages switch the flipper to a web video view. Those pages and plain video pages also show
 * a play button over the preview image, and images load through the menu controller's downloader.
 * Unknown types show a placeholder. The first VIDEO page built gets a scale-up play button
 * animation, and showPlayButtonAnimation either runs it now or leaves a flag that instantiateItem
 * acts on. Each page is its inflated View, matched to its key by identity.
 */
package com.ralvevex.app3677.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.VideoHostingView

import timber.log.Timber

class PhotosAdapter(
    private val viewPager: ViewPager,
    private val files: List<GeekFile>,
    private val onPhotoClickedListener: OnPhotoClickedListener?,
    private val menuController: MenuController
) : PagerAdapter() {

    /**
     * Created once, for the first VIDEO page built, and cleared after showPlayButtonAnimation runs
     * it.
     */
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Set when showPlayButtonAnimation is called before any VIDEO page exists, so the page runs
     * the animation as soon as it is built.
     */
    private var shouldShowPendingAnimation: Boolean = false
    /**
     * Once true it never resets, so later VIDEO pages, or the first one rebuilt after being
     * destroyed, get no animation.
     */
    private var isFirstInstantiated: Boolean = false

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }

    override fun getCount(): Int {
        return files.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false because the view is added to the container by hand at
        // the end.
        val inflatedView = layoutInflater.inflate(R.layout.product_details_photo_item, container, false)
        val playButton = inflatedView.findViewById<View>(R.id.play_button_container)
        val imageView = inflatedView.findViewById<ImageView>(R.id.imageView)
        val flipper = inflatedView.findViewById<ViewFlipper>(R.id.viewFlipper)
        val youTubePlayerView = inflatedView.findViewById<VideoHostingView>(R.id.youTubePlayerView)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // Only the first page takes part in the shared product image transition.
            imageView.transitionName =
                    if (position == 0) container.resources.getString(R.string.transition_name_product_image) else "dummy_transition"
        }

        val file = files[position]
        when (file.type) {
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", file.type)
                // Moves the flipper one child forward from the layout's starting child, for hosted
                // video pages only.
                flipper.showNext()
                // A null url skips web view setup, but the play button and preview image are still
                // shown.
                file.url?.let { youTubePlayerView.setupWebView(it, file.type) }
                playButton.setVisible(true)
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButton)
                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                    }
                }

                playButton.setVisible(true)
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.IMAGE -> {
                instantiateImageType(file, imageView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // The container owns the view from here until destroyItem removes it.
        container.addView(inflatedView, 0)
        return inflatedView
    }

    /**
     * Loads the file's image with a placeholder and sets a click listener. The listener reports
     * viewPager.currentItem at click time, not this page's own position.
     */
    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader
            .downloadArtyGeekImage(imageView, file.imageName, R.drawable.image_placeholder)
        imageView.setOnClickListener {
            onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem)
        }
    }

    /**
     * Runs the pending animation at most once and then drops it. If no VIDEO page has been built
     * yet, it records the request instead.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run() // trigger animation
            pendingPlayButtonAnimation = null // clear animation
        } else {
            shouldShowPendingAnimation = true
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // instantiateItem returns the inflated View as the key, so this cast matches it.
        val inflatedView = `object` as View
        container.removeView(inflatedView)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // A page matches its key only when it is the very same View object.
        return view === obj
    }

    /**
     * Scales the play button up from nothing when run.
     */
    private class PlayButtonAnimationRunnable(private val mPlayButtonContainer: View) : Runnable {

        override fun run() {
            // Start collapsed so the button can scale up into view
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            // Posting waits until the view's message queue runs, after the zero scale is applied,
            // so the animation starts from collapsed.
            mPlayButtonContainer.post {
                mPlayButtonContainer.animate()
                    .scaleX(1f).scaleY(1f)
            }
        }
    }
}
