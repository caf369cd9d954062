/*
 * Holds final references to fifteen views of the dial-plate layout: twelve key text views, one
 * tvPhoneNumber text view and two plain views, all handed in once by the generated subclass. No
 * variables are bound, so these fields are the whole interface.
 */
package com.solneto.phonerecording.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_dial_plate: only the views the code touches. */
public abstract class FragmentDialPlateBinding extends ViewDataBinding {
    /**
     * The twelve key fields, tvNumber0 through tvNumberSign, are all TextViews.
     */
    public final android.widget.TextView tvNumber0;
    public final android.widget.TextView tvNumber1;
    public final android.widget.TextView tvNumber2;
    public final android.widget.TextView tvNumber3;
    public final android.widget.TextView tvNumber4;
    public final android.widget.TextView tvNumber5;
    public final android.widget.TextView tvNumber6;
    public final android.widget.TextView tvNumber7;
    public final android.widget.TextView tvNumber8;
    public final android.widget.TextView tvNumber9;
    public final android.widget.TextView tvAsterisk;
    public final android.widget.TextView tvNumberSign;
    /**
     * Also a TextView; only its id sets it apart from the keys.
     */
    public final android.widget.TextView tvPhoneNumber;
    /**
     * This field and llCall are typed as plain View, so only View methods apply without a cast.
     */
    public final android.view.View llDeleteNumber;
    public final android.view.View llCall;

    /**
     * The first thirteen arguments are all TextViews, so the compiler cannot catch a swapped pair.
     * The order must match the subclass's slot order.
     */
    protected FragmentDialPlateBinding(Object component, View root, int localFieldCount, android.widget.TextView tvNumber0, android.widget.TextView tvNumber1, android.widget.TextView tvNumber2, android.widget.TextView tvNumber3, android.widget.TextView tvNumber4, android.widget.TextView tvNumber5, android.widget.TextView tvNumber6, android.widget.TextView tvNumber7, android.widget.TextView tvNumber8, android.widget.TextView tvNumber9, android.widget.TextView tvAsterisk, android.widget.TextView tvNumberSign, android.widget.TextView tvPhoneNumber, android.view.View llDeleteNumber, android.view.View llCall) {
        super(component, root, localFieldCount);
        this.tvNumber0 = tvNumber0;
        this.tvNumber1 = tvNumber1;
        this.tvNumber2 = tvNumber2;
        this.tvNumber3 = tvNumber3;
        this.tvNumber4 = tvNumber4;
        this.tvNumber5 = tvNumber5;
        this.tvNumber6 = tvNumber6;
        this.tvNumber7 = tvNumber7;
        this.tvNumber8 = tvNumber8;
        this.tvNumber9 = tvNumber9;
        this.tvAsterisk = tvAsterisk;
        this.tvNumberSign = tvNumberSign;
        this.tvPhoneNumber = tvPhoneNumber;
        this.llDeleteNumber = llDeleteNumber;
        this.llCall = llCall;
    }
}
