/*
 * Keeps the music-store screen's SlidingTabLayout and ViewPager as final fields. Both are assigned
 * once in the constructor from views the subclass pulls out of the inflated layout.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMusicStoreBinding extends ViewDataBinding {
    public final com.flyco.tablayout.SlidingTabLayout tab;
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * The tab and the pager are stored as given; nothing here links one to the other.
     */
    protected ActivityMusicStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, com.flyco.tablayout.SlidingTabLayout tab, androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tab = tab;
        this.viewpager = viewpager;
    }
}
