/*
 * Requests and abandons media audio focus for callers that pass a plain (Int) -> Unit callback.
 * Each callback gets one system listener, kept in focusListeners from requestAudioFocus until
 * abandonAudioFocus, so both calls hand the system the same object. Android O and later build an
 * AudioFocusRequest; earlier versions use the stream-based calls. Callers must pass the same
 * lambda instance to both functions, because the map is keyed by it.
 */
package com.ralvevex.app3677.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * The listener handed to the system for each callback, so that abandoning focus names the same
 * listener that requested it.
 */
private val focusListeners = HashMap<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // A repeated request with the same callback reuses its stored wrapper instead of creating a
    // new one.
    val listener = focusListeners.getOrPut(onAudioFocusChangeListener) { AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) } }
    val focusResult = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            // Asks for full focus, refuses delayed grants and, through setWillPauseWhenDucked, has
            // ducking reported to the listener instead of the volume being lowered automatically.
            val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setOnAudioFocusChangeListener(listener)
                            .setAcceptsDelayedFocusGain(false)
                            .setWillPauseWhenDucked(true)
                            .setAudioAttributes(playbackAttributes)
                            .build()
            audioManager.requestAudioFocus(focusRequest)
        }

        else -> audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }
    // The callback also receives the immediate result: GAIN when granted and LOSS for any other
    // result, so a failed request is handled like losing focus.
    onAudioFocusChangeListener(when {
        focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> AudioManager.AUDIOFOCUS_GAIN
        else -> AudioManager.AUDIOFOCUS_LOSS
    })
}

/**
 * Builds the request with the same attributes, focus type and listener as requestAudioFocus.
 */
fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Removing the entry ends the map's hold on the callback; when none is stored, as after a
    // second abandon, a fresh wrapper is made for this call.
    val listener = focusListeners.remove(onAudioFocusChangeListener)
            ?: AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) }
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setOnAudioFocusChangeListener(listener)
                            .setAcceptsDelayedFocusGain(false)
                            .setWillPauseWhenDucked(true)
                            .setAudioAttributes(playbackAttributes)
                            .build()
            audioManager.abandonAudioFocusRequest(focusRequest)
        }
        else -> audioManager.abandonAudioFocus(listener)
    }
}
