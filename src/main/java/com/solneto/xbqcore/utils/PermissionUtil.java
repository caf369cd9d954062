/*
 * Holds the recording permission set and its explanation text. It also gives a fragment a one-call
 * way to show the explaining dialog, request the permissions and pass a full grant on to a
 * listener.
 */
package com.solneto.xbqcore.utils;

import android.Manifest;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * 常用权限申请
 */
public class PermissionUtil {
    public static final String recordAudioPermissionDescribe = "温馨提醒：录音需要您授权录制音频和文件读写权限哦，用于录制和保存音频文件";
    public static final List<String> recordAudioPermission = Arrays.asList(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * The method reference listener::onConsent is evaluated here, so a null listener throws
     * NullPointerException before any dialog appears.
     */
    public static void requestFragmentPermission(Fragment fragment, String describe, List<String> permissions, OnGrantedListenerRealize listener) {
        new PermissionRequest(fragment, permissions, "权限申请", describe)
                .setSuccessCallback(listener::onConsent)
                .requestPermissionAfterAlert();
    }

    /**
     * This is a class with an empty onConsent, so callers override only that method.
     */
    public static class OnGrantedListenerRealize {
        public void onConsent() {
        }
    }
}
