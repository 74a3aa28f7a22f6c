package com.ralvevex.app3677.view.audioplayer

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app3677.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The player of a voice message: a play/pause button, the time played and a wave animation that
 * runs while it plays. A tap on the button is reported to the listener first, so that the chat can
 * stop the voice message playing before.
 */
class AudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(audioView: AudioView)
    }

    private val playButton: ImageView
    private val durationView: TextView
    private val animationView: LottieAnimationView

    private var player: ExoAudioPlayer? = null
    private var source: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null
    @RawRes
    private var lottieAnimationRes: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    private val progressUpdater = object : Runnable {
        override fun run() {
            updateState()
            if (isPlaying()) {
                handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS)
            }
        }
    }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.audio_view_layout, this)
        playButton = findViewById(R.id.play)
        durationView = findViewById(R.id.duration)
        animationView = findViewById(R.id.animation_view)
        playButton.setOnClickListener { onPlayPauseClicked() }
        updateState()
    }

    fun setPlayer(player: ExoAudioPlayer) {
        this.player = player
    }

    fun setPlayingFileSource(source: String?) {
        this.source = source
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    fun setDurationViewTextColor(color: Int) {
        durationView.setTextColor(color)
    }

    fun setPlayButtonColor(color: Int) {
        playButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        lottieAnimationRes = animationRes
    }

    fun isPlaying(): Boolean = player?.isPlaying == true && player?.source == source

    fun stop() {
        handler.removeCallbacks(progressUpdater)
        if (isPlaying()) {
            player?.stop()
        }
        updateState()
    }

    private fun onPlayPauseClicked() {
        onPlayPauseClickListener?.onPlayPauseClicked(this)
        val player = player ?: return
        val url = source ?: return
        if (isPlaying()) {
            player.pause()
        } else {
            player.play(url)
            handler.post(progressUpdater)
        }
        updateState()
    }

    private fun updateState() {
        val playing = isPlaying()
        playButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
        if (playing) animationView.playAnimation() else animationView.cancelAnimation()
        val position = if (player?.source == source) player?.currentPosition ?: 0 else 0
        durationView.text = formatTime(position)
    }

    private fun formatTime(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % SECONDS_IN_MINUTE
        return String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(progressUpdater)
    }

    companion object {
        private const val PROGRESS_UPDATE_INTERVAL_MS = 500L
        private const val SECONDS_IN_MINUTE = 60
    }
}
