/*
 * Abstract data-binding base for the main fragment layout; it exposes one PageNavigationView tab,
 * which the generated subclass passes to the constructor.
 */
package com.pribevel.textvoice.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextvoiceFragmentMainBinding extends ViewDataBinding {
    public final me.majiajie.pagerbottomtabstrip.PageNavigationView tab;

    protected TextvoiceFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, me.majiajie.pagerbottomtabstrip.PageNavigationView tab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tab = tab;
    }
}
