/*
 * Opens a video in a K4LVideoTrimmer with a maximum duration of 15 and returns the trimmed video's
 * URI as the result's data. startForResult turns the caller's URI into a file path with
 * FileUtils.getPath, and onCreate parses that path back into a Uri for the trimmer. The trimmer
 * reports through getResult or cancelAction. onTrimStarted and onError are empty, so an error sets
 * no result and leaves the activity open.
 */
package com.ralvevex.app3677.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {
    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            // The path is passed as a string extra instead of the original Uri.
            intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        // A missing extra becomes an empty string rather than null before it reaches Uri.parse.
        val videoPath = intent.getStringExtra(VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path $videoPath")
        val videoTrimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        videoTrimmer.setMaxDuration(15)
        // The listener is set before setVideoURI, so callbacks from loading are not missed.
        videoTrimmer.setOnTrimVideoListener(this)
        // Trimmed output is written under Configuration.PROJECT_VIDEO_DIR.
        videoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
        videoTrimmer.setVideoURI(Uri.parse(videoPath))
    }

    override fun onTrimStarted() {}

    /**
     * The URI travels in intent.data, not in an extra, so callers read it with getData.
     */
    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [$uri])")
        val intent = Intent()
        intent.data = uri
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // On cancel the trimmer is destroyed before the activity finishes with RESULT_CANCELED.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onError(message: String) {
    }
}
