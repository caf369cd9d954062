/*
 * Takes long milliseconds and narrows them to the int range that ProgressBar uses.
 */
package com.solneto.phonerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal bar of a clip's play position, in milliseconds. */
public class PlayProgressBar extends ProgressBar {
    public PlayProgressBar(Context context, AttributeSet attrs) {
        // Passes the horizontal style as the default style attribute, so the bar draws as a line
        // instead of a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxVal(long max) {
        // The cast wraps for values above Integer.MAX_VALUE, which is about 24.8 days in
        // milliseconds.
        setMax((int) max);
    }

    public void setProgress(long progress) {
        // Only long arguments reach this overload. An int argument resolves to ProgressBar's own
        // setProgress.
        setProgress((int) progress);
    }
}
