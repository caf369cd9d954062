// Stand-in for FlycoTabLayout's SegmentTabLayout: a row of text tabs, one selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    OnTabSelectListener listener;
    /**
     * An empty titles array is accepted here and leaves no tabs, with current still 0;
     * FlycoTabLayout throws for null or empty titles.
     */
    int current;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 16, 16, 16);
            tv.setOnClickListener(v -> select(index));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        current = 0;
        mark();
    }

    void select(int index) {
        boolean reselected = index == current;
        current = index;
        mark();
        if (listener != null) {
            if (reselected) listener.onTabReselect(index); else listener.onTabSelect(index);
        }
    }

    void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(i == current ? Color.WHITE : Color.DKGRAY);
            tv.setBackgroundColor(i == current ? Color.rgb(63, 81, 181) : Color.TRANSPARENT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
