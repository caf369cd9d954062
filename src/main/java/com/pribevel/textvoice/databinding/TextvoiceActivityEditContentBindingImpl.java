/*
 * Gathers the eleven child views of the layout into the base class. The static table assigns each
 * id a slot from 1 to 11, and mapBindings fills a 12-slot array from the root. The private
 * constructor casts each slot to its field type, tags the root with this binding and marks it
 * dirty. setVariable accepts no variable, so executeBindings has no views to update and only
 * clears mDirtyFlags.
 */
package com.pribevel.textvoice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevel.textvoice.R;

/**
 * Binding for textvoice_activity_edit_content; it only collects the views.
 */
public class TextvoiceActivityEditContentBindingImpl extends TextvoiceActivityEditContentBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example, etContent is slot 2 and is cast to EditText, and btnNextStep is slot 11 and
        // is cast to Button. Each slot here must equal the bindings index used for that field
        // below.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.etContent, 2);
        sViewsWithIds.put(R.id.llSpeaker, 3);
        sViewsWithIds.put(R.id.ivSpeakerIcon, 4);
        sViewsWithIds.put(R.id.tvSpeakerName, 5);
        sViewsWithIds.put(R.id.llSpeechRate, 6);
        sViewsWithIds.put(R.id.llBgmMusic, 7);
        sViewsWithIds.put(R.id.tvMusicName, 8);
        sViewsWithIds.put(R.id.btnPlayVoice, 9);
        sViewsWithIds.put(R.id.ivPlayButtonIcon, 10);
        sViewsWithIds.put(R.id.btnNextStep, 11);
    }

    private long mDirtyFlags = -1;

    public TextvoiceActivityEditContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: eleven mapped ids plus slot 0, which the constructor does not use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private TextvoiceActivityEditContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in slot order 1 to 11. An id that mapBindings did not find gives a null
        // field, and a view class that differs from the cast throws during construction.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.Button) bindings[11]);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
