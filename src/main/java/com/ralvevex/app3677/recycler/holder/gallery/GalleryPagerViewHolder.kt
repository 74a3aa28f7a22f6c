/*
 * Shows one album file per pager page as a zoomable image, a video player or a hosted web video.
 * Only the view matching the file type is visible. Each bind starts loading and reports readiness
 * through onImageLoadedListener, which the caller uses to show its fragment. Zoom changes are
 * passed to onImageZoomListener. A delayed callback makes sure readiness is reported even if
 * loading never signals.
 */
package com.ralvevex.app3677.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.gallery.AlbumFileType
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.gallery.albumfile.previewImage
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.TouchImageView
import com.ralvevex.app3677.view.VideoHostingView
import com.ralvevex.app3677.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onImageZoomListener: (Boolean) -> Unit,
        private val onImageLoadedListener: (Boolean) -> Unit
) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * The delay in milliseconds, as used by postDelayed, before readiness is forced.
         */
        const val SHOW_FRAGMENT_TIMEOUT: Long = 5000
    }

    private val image: TouchImageView = root.findViewById(R.id.touchImage)
    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)
    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    init {
        // Reports the current zoom state after each touch callback, so the caller can react to
        // zoom, for example while paging.
        image.setOnTouchImageViewListener {
            onImageZoomListener(image.isZoomed)
        }
        val galleryTemplate = menuController.galleryTemplate
        videoView.setStyle(galleryTemplate.createVideoViewStyle(menuController, menuController.activity))
    }

    fun bind(item: AlbumFile) {
        image.transitionName = item.previewImage()
        // Any type other than the three handled here hides all three views.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)

        when (item.type) {
            AlbumFileType.IMAGE -> {
                // Holders are reused, so zoom left over from a previous file is cleared before the
                // new image loads.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage(), R.drawable.image_placeholder, success = {
                    onImageLoadedListener(true)
                })
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                // The listener fires on any player state change, not only when the video is ready,
                // so the first change counts as loaded.
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                // No load callback is awaited for hosted video, so readiness is reported at once.
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }
        // Fall back to showing the fragment after a timeout
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }
}
