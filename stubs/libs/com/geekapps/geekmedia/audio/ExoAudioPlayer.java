// Stand-in for the maker's private media library's ExoAudioPlayer: an audio player over the
// ExoPlayer stand-in, so it decodes nothing but keeps its source, play/pause state and position and
// tells its listeners (Player.EventListener) of each change.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoAudioPlayer {
    private final SimpleExoPlayer player;
    private final ExtractorMediaSource.Factory sourceFactory;
    private String source;

    private ExoAudioPlayer(Context context) {
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
        sourceFactory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "geekmedia")));
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    /** Plays url, preparing it first unless it is the source already prepared (and not played to its end). */
    public void play(String url) {
        if (!url.equals(source) || player.getPlaybackState() == Player.STATE_IDLE || player.getPlaybackState() == Player.STATE_ENDED) {
            source = url;
            player.prepare(sourceFactory.createMediaSource(Uri.parse(url)));
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public void stop() {
        player.setPlayWhenReady(false);
        player.stop();
        player.seekTo(0);
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public String getSource() {
        return source;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void addListener(Player.EventListener listener) {
        player.addListener(listener);
    }

    public void release() {
        player.release();
    }
}
