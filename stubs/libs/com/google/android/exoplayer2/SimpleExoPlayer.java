// Stand-in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; it keeps playWhenReady, the
// prepared source, the playback state and the position, and tells its listeners of each change
// (a prepared source becomes ready on the main looper). While it plays, the position runs with the
// clock; an MP4 source ends at the duration read from its movie header.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private MediaSource source;
    private long position;
    /** The prepared media's length, once read (0: not known). */
    private long duration;
    /** The clock's time when the current stretch of playing began, -1 when not playing. */
    private long playingSince = -1;
    private final Runnable end = () -> setState(STATE_ENDED);

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    public void prepare(MediaSource mediaSource) {
        MediaSource prepared = mediaSource;
        source = prepared;
        playingSince = -1;
        position = 0;
        duration = 0;
        setState(STATE_BUFFERING);
        mainHandler.post(() -> {
            if (source == prepared && playbackState == STATE_BUFFERING) setState(STATE_READY);
        });
        String url = ((ExtractorMediaSource) prepared).getUri().toString();
        new Thread(() -> {
            long ms = durationMs(url);
            mainHandler.post(() -> {
                if (source != prepared) return;
                duration = ms;
                clockChanged();
            });
        }, "ExoPlayer:Loader").start();
    }

    public long getCurrentPosition() {
        long at = playingSince < 0 ? position : position + SystemClock.uptimeMillis() - playingSince;
        return duration > 0 ? Math.min(at, duration) : at;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
        clockChanged();
    }

    public void stop() {
        source = null;
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        notifyState();
    }

    /** Keeps the position as the clock runs while it plays, and ends the media at its duration. */
    private void clockChanged() {
        position = getCurrentPosition();
        boolean playing = playWhenReady && playbackState == STATE_READY;
        playingSince = playing ? SystemClock.uptimeMillis() : -1;
        mainHandler.removeCallbacks(end);
        if (playing && duration > 0) mainHandler.postDelayed(end, duration - position);
    }

    /** The length of the MP4 at url (see mp4DurationMs), else 0. */
    private static long durationMs(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return Math.max(0, mp4DurationMs(in.readAllBytes()));
        } catch (IOException e) {
            return 0;
        }
    }

    /** The duration in an MP4's movie header (the mvhd box in moov: a time scale, and the duration in its units), else -1. */
    public static long mp4DurationMs(byte[] b) {
        ByteBuffer box = ByteBuffer.wrap(b);
        try {
            for (long pos = 0, end = b.length; pos + 8 <= end; ) {
                int at = (int) pos;
                long size = box.getInt(at) & 0xFFFFFFFFL;
                String type = new String(b, at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
                int header = 8;
                if (size == 1) {
                    size = box.getLong(at + 8);
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) return -1;
                if (type.equals("moov")) {
                    end = Math.min(end, pos + size);
                    pos += header;
                } else if (type.equals("mvhd")) {
                    int fields = at + header;
                    boolean longTimes = b[fields] == 1;
                    long timescale = box.getInt(fields + (longTimes ? 20 : 12)) & 0xFFFFFFFFL;
                    long duration = longTimes ? box.getLong(fields + 24) : box.getInt(fields + 16) & 0xFFFFFFFFL;
                    return timescale == 0 ? -1 : duration * 1000 / timescale;
                } else {
                    pos += size;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
        return -1;
    }

    private void notifyState() {
        clockChanged();
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
}
