/*
 * Opens the About screen and builds the module's fragments, so callers never name the UI classes
 * themselves.
 */
package com.solneto.phonerecording;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.solneto.phonerecording.ui.AcrAboutActivity;
import com.solneto.phonerecording.ui.AcrMeFragment;
import com.solneto.phonerecording.ui.CommonRecordFragment;
import com.solneto.phonerecording.ui.ContactBookFragment;
import com.solneto.phonerecording.ui.DialPlateFragment;

/**
 * Activity和fragment的跳转
 */
public class AcrNavigations {
    /**
     * 跳转关于界面
     */
    public static void goActAbout() {
        // Started through ActivityUtils, which finds the current Activity on its own, so no
        // context is passed.
        ActivityUtils.startActivity(AcrAboutActivity.class);
    }

    /**
     * 跳转普通录音fragment
     */
    public static Fragment goFragCommonRecord() {
        // Each call returns a new fragment, so callers must not expect a shared instance.
        return new CommonRecordFragment();
    }

    /**
     * 跳转我的fragment
     */
    public static Fragment goFragMe() {
        return new AcrMeFragment();
    }

    /**
     * 拨号盘fragment
     */
    public static Fragment goFragDialPlate() {
        return new DialPlateFragment();
    }

    /**
     * 通讯录fragment
     */
    public static Fragment goFragContactBook() {
        return new ContactBookFragment();
    }
}
