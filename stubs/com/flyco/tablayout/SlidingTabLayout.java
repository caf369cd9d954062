// Stand-in for FlycoTabLayout's SlidingTabLayout: text tabs bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    final LinearLayout row;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * FlycoTabLayout rejects a null pager or adapter, empty titles, or a titles count unlike the
     * page count; this stub checks none of these.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        row.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setPadding(24, 16, 24, 16);
            tv.setOnClickListener(v -> vp.setCurrentItem(index));
            row.addView(tv);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        mark(vp.getCurrentItem());
    }

    void mark(int current) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == current ? Color.rgb(63, 81, 181) : Color.DKGRAY);
        }
    }
}
