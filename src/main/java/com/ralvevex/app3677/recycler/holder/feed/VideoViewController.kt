/*
 * Drives the video area of a feed item: it shows the first attachment's thumbnail, plays the video
 * inline when an ExoPlayer is supplied and opens a fullscreen player on request. setModel must run
 * before setExoPlayer, because it initializes the lateinit model and source that setExoPlayer and
 * the play button use. Calling setExoPlayer first throws UninitializedPropertyAccessException.
 * With a null player, only the thumbnail and play button are shown, and the button opens
 * fullscreen.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.model.feed.firstFileName
import com.ralvevex.app3677.util.extension.model.feed.firstThumbnail
import com.ralvevex.app3677.util.extension.model.feed.getFirstAttachment
import com.ralvevex.app3677.view.feed.BaseFeedVideoView
import com.ralvevex.app3677.view.feed.adjustMediaContainerHeight
import com.ralvevex.app3677.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.ralvevex.app3677.util.videoUrl

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer: View = root.findViewById(R.id.media_container)

    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.spv_video)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)

    private lateinit var model: FeedModel
    private lateinit var source: Uri

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)

        this.model = model

        // The style is fetched again from the feed template on every setModel, not cached.
        videoSpv.style = menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context)
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener {
            openFullScreen(model)
        }
        // The stream URI is built from the first attachment's file name through videoUrl.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer
        // The media source is built even when exoPlayer is null, but it is only prepared on a real
        // player.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(mediaSource)

        // A null player means no inline playback, so the thumbnail and play button stand in for
        // the player view.
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener {
            openFullScreen(model)
        }
    }

    fun openFullScreen(model: FeedModel) {
        // Requires a first attachment with a file name, or the !! throws NullPointerException. The
        // thumbnail view is passed along with the thumbnail name.
        menuController.navigationController.goVideoFullScreen(thumbnailIv, model.getFirstAttachment()?.thumbnail, model.getFirstAttachment()?.fileName!!)
    }
}
