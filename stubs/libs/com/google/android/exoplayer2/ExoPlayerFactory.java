// Stand-in for ExoPlayer 2's ExoPlayerFactory (pre-2.12 API).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // Ignores context and trackSelector; the real factory uses them to build a working player.
        return new SimpleExoPlayer();
    }
}
