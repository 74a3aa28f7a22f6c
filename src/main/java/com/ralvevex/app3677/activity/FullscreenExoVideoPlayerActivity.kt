/*
 * start puts both file names into extras and launches the activity with the shared-image options
 * built from the tapped preview. onCreate rebuilds a VIDEO GeekFile from those extras and sets
 * FullscreenGalleryVideoFragment as the whole content view. It adds the fragment only on first
 * creation, because after a recreation the fragment manager restores the existing one.
 */
package com.ralvevex.app3677.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3677.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.GeekFile

/**
 * One server video played over the whole screen, entered from its preview image.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The image name can be null because start accepts a null one. getStringExtra also
            // returns null for an extra that is missing.
            val file = GeekFile(imageName = intent.getStringExtra(IMAGE_NAME_EXTRA),
                    videoName = intent.getStringExtra(VIDEO_NAME_EXTRA),
                    type = ServerAttachmentType.VIDEO)
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FullscreenGalleryVideoFragment.newInstance(file), null)
                    .commit()
        }
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        fun start(activity: Activity, sharedImage: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
            intent.putExtra(IMAGE_NAME_EXTRA, imageName)
            intent.putExtra(VIDEO_NAME_EXTRA, videoName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
