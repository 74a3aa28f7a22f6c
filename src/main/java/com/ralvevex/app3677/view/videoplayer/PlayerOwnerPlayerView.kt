/*
 * Keeps one SimpleExoPlayer on the view and a flag that records whether it was released. Leaving
 * the window pauses the player, saves its position and releases it. Returning after a release
 * builds a new player through ensureOwnPlayer, plays the stored video name again, then pauses it
 * and seeks to the saved position. play stores the name before it checks for a URL, so a name with
 * no URL is still remembered and tried again on reattach.
 */
package com.ralvevex.app3677.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.ralvevex.app3677.util.videoUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * A player view that creates and owns its player: play() streams a server video into it, and the
 * player is released when the view leaves the window and made again, with the same video paused
 * where it was left, when the view returns.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerView(context, attrs) {

    private var ownPlayer: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())

    private var ownPlayerReleased = false

    private var videoName: String? = null

    private var resumePositionMs = 0L

    private var viewStyle: PlayerViewStyle? = null

    init {
        player = ownPlayer
    }

    fun setStyle(style: PlayerViewStyle) {
        viewStyle = style
    }

    fun play(videoName: String?) {
        this.videoName = videoName
        // A null URL ends play here and leaves the current player as it is.
        val url = videoUrl(videoName) ?: return
        // Covers a play call made after the player was released, by building a new one first.
        ensureOwnPlayer()
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        player = ownPlayer
        ownPlayer.prepare(mediaSource)
        ownPlayer.playWhenReady = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a player released in onDetachedFromWindow needs rebuilding; on the first attach the
        // player made at construction is kept.
        if (!ownPlayerReleased) return
        ensureOwnPlayer()
        play(videoName)
        // play turns playback on, so it is switched off at once to resume paused. For example,
        // detached at 42000 ms, the new player is prepared and seeks back to 42000 ms.
        ownPlayer.playWhenReady = false
        ownPlayer.seekTo(resumePositionMs)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ownPlayer.playWhenReady = false
        // Read before release, because the released player's position is no longer used.
        resumePositionMs = ownPlayer.currentPosition
        ownPlayer.release()
        ownPlayerReleased = true
    }

    private fun ensureOwnPlayer() {
        if (!ownPlayerReleased) return
        ownPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        player = ownPlayer
        ownPlayerReleased = false
    }
}
