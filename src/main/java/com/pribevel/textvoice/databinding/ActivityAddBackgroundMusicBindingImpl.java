/*
 * Binds a VoiceMixParam to its layout. mapBindings places twenty-two views with ids in slots 1 to
 * 22; slots 1 to 18 go to the base class, and 19 to 22 are kept as private value labels.
 * setMixParam stores the parameter and runs executeBindings at once, while invalidateAll sets the
 * dirty flag and schedules a later pass. Either way, executeBindings clears the flag, then writes
 * four label texts and the switch state from the stored parameter.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;
import com.pribevel.textvoice.BR;
import com.solneto.wordtovoice.model.VoiceMixParam;

/**
 * Binding for activity_add_background_music; mixParam shows the repeat and delay values, re-read on every set.
 */
public class ActivityAddBackgroundMusicBindingImpl extends ActivityAddBackgroundMusicBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemSelectBgm, 1);
        sViewsWithIds.put(R.id.tvBgm, 2);
        sViewsWithIds.put(R.id.seekbarTextVolume, 3);
        sViewsWithIds.put(R.id.group2, 4);
        sViewsWithIds.put(R.id.seebarBgmVolume, 5);
        sViewsWithIds.put(R.id.tvMinusRepeatCount, 6);
        sViewsWithIds.put(R.id.tvAddRepeatCount, 7);
        sViewsWithIds.put(R.id.tvMinusRepeatInterval, 8);
        sViewsWithIds.put(R.id.tvAddRepeatInterval, 9);
        sViewsWithIds.put(R.id.group3, 10);
        sViewsWithIds.put(R.id.tvMinusPlayDelay, 11);
        sViewsWithIds.put(R.id.tvAddPlayDelay, 12);
        sViewsWithIds.put(R.id.group4, 13);
        sViewsWithIds.put(R.id.scPlayBgmAfterText, 14);
        sViewsWithIds.put(R.id.tvMinusBgmContinueTime, 15);
        sViewsWithIds.put(R.id.tvAddBgmContinueTime, 16);
        sViewsWithIds.put(R.id.btnPlayVoice, 17);
        sViewsWithIds.put(R.id.btnSave, 18);
        // Slots 19 to 22 are value labels kept private here rather than exposed by the base class.
        sViewsWithIds.put(R.id.tvRepeatCount, 19);
        sViewsWithIds.put(R.id.tvRepeatInterval, 20);
        sViewsWithIds.put(R.id.tvPlayDelay, 21);
        sViewsWithIds.put(R.id.tvBgmContinueTime, 22);
    }

    private final android.widget.TextView tvRepeatCount;
    private final android.widget.TextView tvRepeatInterval;
    private final android.widget.TextView tvPlayDelay;
    private final android.widget.TextView tvBgmContinueTime;
    /**
     * Null until setMixParam or setVariable supplies one; while it is null, executeBindings writes
     * nothing.
     */
    private VoiceMixParam mMixParam;
    private long mDirtyFlags = -1;

    public ActivityAddBackgroundMusicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 slots: the root plus the 22 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private ActivityAddBackgroundMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.xw.repo.BubbleSeekBar) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.xw.repo.BubbleSeekBar) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.Switch) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.Button) bindings[17]
                , (android.widget.Button) bindings[18]);
        this.tvRepeatCount = (android.widget.TextView) bindings[19];
        this.tvRepeatInterval = (android.widget.TextView) bindings[20];
        this.tvPlayDelay = (android.widget.TextView) bindings[21];
        this.tvBgmContinueTime = (android.widget.TextView) bindings[22];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.mixParam (1) is taken; BR.bgm (2) or any other id returns false. A value of
        // another type throws ClassCastException from the cast.
        if (variableId == BR.mixParam) {
            setMixParam((VoiceMixParam) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMixParam(VoiceMixParam mixParam) {
        mMixParam = mixParam;
        // Runs on the caller's thread instead of waiting for a scheduled pass, so call it where
        // the views may be touched.
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock first; hasPendingBindings reads it under the same lock.
            mDirtyFlags = 0;
        }
        // Read once into a local, so all five writes use the same object even if mMixParam is
        // replaced meanwhile.
        VoiceMixParam p = mMixParam;
        if (p != null) {
            // Each label joins a fixed prefix and suffix with the value; for example, a repeat
            // count of 3 shows 重复3次.
            tvRepeatCount.setText("重复" + p.getRepeatCount() + "次");
            tvRepeatInterval.setText("间隔" + p.getRepeatInterval() + "秒");
            tvPlayDelay.setText("背景音乐先播" + p.getPlayDelay() + "秒");
            tvBgmContinueTime.setText("文字后延续" + p.getBgmContinueTime() + "秒");
            // The switch is set from isPlayEndBgmAfterText on every pass, so a user toggle is
            // overwritten whenever bindings run again.
            scPlayBgmAfterText.setChecked(p.isPlayEndBgmAfterText());
        }
    }
}
