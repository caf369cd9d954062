package com.solneto.xbqcore.utils;

import android.Manifest;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class PermissionUtil {
    public static final String recordAudioPermissionDescribe = "录音需要使用麦克风录音和读写存储权限，用于录制音频和保存录音文件";
    public static final String[] recordAudioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Tells why, asks for the permissions, and calls onConsent once all are granted. */
    public static void requestFragmentPermission(Fragment fragment, String describe, String[] permissions, OnGrantedListenerRealize listener) {
        new PermissionRequest(fragment, Arrays.asList(permissions), "权限申请", describe)
                .setSuccessCallback(listener::onConsent)
                .requestPermissionAfterAlert();
    }

    public static class OnGrantedListenerRealize {
        public void onConsent() {
        }
    }
}
