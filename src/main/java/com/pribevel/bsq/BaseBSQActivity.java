/*
 * Base activity that caches three flags from LocalCache: the pay switch, VIP status and
 * unlocked-VIP status. The flags are re-read in onCreate and again on every onResume, so
 * subclasses see current values after returning from other screens.
 */
package com.pribevel.bsq;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.pribevel.bsq.db.LocalCache;

public class BaseBSQActivity extends BaseAppCompatActivity {

    boolean mHasPay;
    boolean mIsViP;
    boolean mIsUnlockViP;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshData();
    }


    public void onRefreshData() {
        mHasPay = LocalCache.isPaySwitch();
        mIsViP = LocalCache.isVIP(getActivity());
        mIsUnlockViP = LocalCache.isUnlockViP(getActivity());
    }

}
