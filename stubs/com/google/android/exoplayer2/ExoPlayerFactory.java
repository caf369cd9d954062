// Stand-in for ExoPlayer 2's ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
