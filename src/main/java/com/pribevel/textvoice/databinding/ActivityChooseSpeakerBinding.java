/*
 * Holds direct references to the two views of the choose-speaker screen, a SegmentTabLayout and a
 * RecyclerView, so callers reach them as fields instead of looking them up by id.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityChooseSpeakerBinding extends ViewDataBinding {
    public final com.flyco.tablayout.SegmentTabLayout stSpeakerGroup;
    public final androidx.recyclerview.widget.RecyclerView rvSpeakers;

    /**
     * The subclass passes both views already cast, and _localFieldCount goes straight to the
     * superclass.
     */
    protected ActivityChooseSpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.flyco.tablayout.SegmentTabLayout stSpeakerGroup, androidx.recyclerview.widget.RecyclerView rvSpeakers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stSpeakerGroup = stSpeakerGroup;
        this.rvSpeakers = rvSpeakers;
    }
}
