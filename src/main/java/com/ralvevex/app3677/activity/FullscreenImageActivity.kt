/*
 * start stores the image name in an extra and launches the activity with options built from the
 * shared ImageView. On first creation, onCreate reads the name back and gives it to
 * FullscreenGalleryImageFragment, which fills the content view.
 */
package com.ralvevex.app3677.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3677.fragment.gallery.FullscreenGalleryImageFragment

/**
 * One server image over the whole screen, zoomable, entered with a shared-image transition.
 */
class FullscreenImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The restored fragment is kept after a recreation.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty name instead of null, because the fragment's
            // factory is given a non-null String.
            val imageName = intent.getStringExtra(IMAGE_NAME_EXTRA) ?: ""
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FullscreenGalleryImageFragment.newInstance(imageName), null)
                    .commit()
        }
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
