/*
 * All timing runs on one main-looper handler. start saves the view's drawable, swaps in the given
 * icon and schedules a pulse that flips alpha between 0.4 and 1 every 300 ms and reschedules
 * itself. stop cancels the pulse and restores the saved drawable and full alpha.
 */
package com.solneto.xbqcore.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Shows a pulsing voice icon on an image view while audio plays, and puts the old icon back on stop. */
public class VoiceIconUpdator {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private Drawable oldDrawable;
    private boolean dim;
    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            dim = !dim;
            imageView.setAlpha(dim ? 0.4f : 1f);
            handler.postDelayed(this, 300);
        }
    };

    public void start(ImageView imageView, int drawableRes) {
        // Calling stop first restores any view already pulsing, so the saved drawable is never
        // overwritten by the playing icon.
        stop();
        this.imageView = imageView;
        oldDrawable = imageView.getDrawable();
        imageView.setImageResource(drawableRes);
        handler.postDelayed(pulse, 300);
    }

    public void stop() {
        handler.removeCallbacks(pulse);
        if (imageView != null) {
            imageView.setAlpha(1f);
            imageView.setImageDrawable(oldDrawable);
            // Clearing the view marks the updater idle, so a second stop touches no view.
            imageView = null;
        }
    }
}
