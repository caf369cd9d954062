/*
 * Binds the voice-change layout to the typed view fields of ActivityChangeVoiceBinding. The public
 * constructor lets mapBindings walk the inflated tree into a 26-slot array. Slot 0 holds the root
 * and slots 1 to 25 hold the views listed in sViewsWithIds. The private constructor then casts
 * each slot into the matching superclass field. Rebinding does no work: executeBindings is empty
 * and no variable is kept.
 */
package com.pribevel.bsq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribevel.bsq.R;

/**
 * Concrete binding for activity_change_voice. The layout has no variables or expressions, so binding only
 * gathers views.
 */
public class ActivityChangeVoiceBindingImpl extends ActivityChangeVoiceBinding {

    /**
     * Maps each view id to its slot in the bindings array. For example, btn_play goes to slot 9,
     * which the private constructor passes as the ninth view, an ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnChange2Bot, 1);
        sViewsWithIds.put(R.id.btnChange2Boy, 2);
        sViewsWithIds.put(R.id.btnChange2Child, 3);
        sViewsWithIds.put(R.id.btnChange2Fast, 4);
        sViewsWithIds.put(R.id.btnChange2Girl, 5);
        sViewsWithIds.put(R.id.btnChange2Ori, 6);
        sViewsWithIds.put(R.id.btnChange2Slow, 7);
        sViewsWithIds.put(R.id.btnChange2Tom, 8);
        sViewsWithIds.put(R.id.btn_play, 9);
        sViewsWithIds.put(R.id.iv_vip_1, 10);
        sViewsWithIds.put(R.id.iv_vip_lock_1, 11);
        sViewsWithIds.put(R.id.iv_vip_lock_2, 12);
        sViewsWithIds.put(R.id.iv_vip_lock_3, 13);
        sViewsWithIds.put(R.id.layout_top, 14);
        sViewsWithIds.put(R.id.llMainV, 15);
        sViewsWithIds.put(R.id.seekBar_pitch, 16);
        sViewsWithIds.put(R.id.seekBar_rate, 17);
        sViewsWithIds.put(R.id.seekBar_tempo, 18);
        sViewsWithIds.put(R.id.tv_duration, 19);
        sViewsWithIds.put(R.id.tv_pitch, 20);
        sViewsWithIds.put(R.id.tv_rate, 21);
        sViewsWithIds.put(R.id.tv_report, 22);
        sViewsWithIds.put(R.id.tv_save, 23);
        sViewsWithIds.put(R.id.tv_tempo, 24);
        sViewsWithIds.put(R.id.vg_play_show, 25);
    }

    public ActivityChangeVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count: the root plus 25 ids. A new id in the map needs this count raised
        // and a matching superclass argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private ActivityChangeVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts must follow the superclass
        // parameter order, and a layout view of another class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Schedules a rebind, which changes nothing on screen because executeBindings is empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no state is ever kept waiting to be bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing, as the layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
