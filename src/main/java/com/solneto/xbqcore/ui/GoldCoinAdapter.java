package com.solneto.xbqcore.ui;

import android.content.Context;

/** Gold-coin products, checked one at a time as in CommonProductAdapter. */
public class GoldCoinAdapter extends CommonProductAdapter {
    public GoldCoinAdapter(Context context) {
        super(context);
    }
}
