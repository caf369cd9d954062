/*
 * Gives the import dialog direct access to its one EditText, tvMusicTitle, stored once from the
 * view the subclass finds in the inflated tree.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DlgImportLocalMusicBinding extends ViewDataBinding {
    public final android.widget.EditText tvMusicTitle;

    protected DlgImportLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText tvMusicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMusicTitle = tvMusicTitle;
    }
}
