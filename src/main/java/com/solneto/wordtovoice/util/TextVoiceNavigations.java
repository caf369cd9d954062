/*
 * Centralizes screen navigation for the text-to-voice module. Each goAct method starts an activity
 * through ActivityUtils, packing any inputs into a Bundle under fixed string keys that the target
 * screen must read back with the same names. The ForResult variants send the outcome to the given
 * activity's onActivityResult under the caller's request code. The goFrag methods do not navigate;
 * they only return new fragment instances for the caller to attach.
 */
package com.solneto.wordtovoice.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.AddBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.ChooseSpeakerActivity;
import com.solneto.wordtovoice.ui.LocalMusicActivity;
import com.solneto.wordtovoice.ui.MusicStoreActivity;
import com.solneto.wordtovoice.ui.OnlineMusicListFragment;
import com.solneto.wordtovoice.ui.SelectBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.TextVoiceAboutActivity;
import com.solneto.wordtovoice.ui.TextVoiceEditContentActivity;
import com.solneto.wordtovoice.ui.TextVoiceExampleListFragment;
import com.solneto.wordtovoice.ui.TextVoiceHomeFragment;
import com.solneto.wordtovoice.ui.TextVoiceMainActivity;
import com.solneto.wordtovoice.ui.TextVoiceMeFragment;
import com.solneto.wordtovoice.ui.TextVoiceMyListFragment;
import com.solneto.wordtovoice.ui.TextVoicePlayVoiceActivity;
import com.solneto.wordtovoice.ui.TextVoiceStartActivity;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;

public class TextVoiceNavigations {


    public static void goActStart() {
        ActivityUtils.startActivity(TextVoiceStartActivity.class);
    }

    public static void goActMain() {
        ActivityUtils.startActivity(TextVoiceMainActivity.class);
    }

    public static void goActEditContent() {
        ActivityUtils.startActivity(TextVoiceEditContentActivity.class);
    }

    /**
     * Opens the same editor as goActEditContent, but with the task stored under "editTask"; the
     * plain call carries no task at all.
     */
    public static void goActEditContentWithVoiceTask(TextVoiceTask textVoiceTask) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("editTask", textVoiceTask);
        ActivityUtils.startActivity(bundle, TextVoiceEditContentActivity.class);
    }

    /**
     * Both objects are put as Serializable extras under "textVoiceTask" and "backgroundMusic".
     * Renaming a key here needs the same change where AddBackgroundMusicActivity reads it.
     */
    public static void goActAddBackgroundMusic(TextVoiceTask task, MusicBean backgroundMusic) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("textVoiceTask", task);
        bundle.putSerializable("backgroundMusic", backgroundMusic);
        ActivityUtils.startActivity(bundle, AddBackgroundMusicActivity.class);
    }

    public static void goActSelectBackgroundMusic() {
        ActivityUtils.startActivity(SelectBackgroundMusicActivity.class);
    }

    /**
     * Unlike goActSelectBackgroundMusic, the selection comes back to the given activity's
     * onActivityResult with requestCode.
     */
    public static void goActSelectBackgroundMusicForResult(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, SelectBackgroundMusicActivity.class, requestCode);
    }

    public static void goActAbout() {
        ActivityUtils.startActivity(TextVoiceAboutActivity.class);
    }

    /**
     * Passes three strings; the voice path travels under the key "filePath", not "voicePath".
     */
    public static void goActPlayVoice(String title, String content, String voicePath) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("filePath", voicePath);
        ActivityUtils.startActivity(bundle, TextVoicePlayVoiceActivity.class);
    }

    public static void goActMusicStore() {
        ActivityUtils.startActivity(MusicStoreActivity.class);
    }

    public static void goActMusicStoreForResult(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, MusicStoreActivity.class, requestCode);
    }

    public static void goActLocalMusic() {
        ActivityUtils.startActivity(LocalMusicActivity.class);
    }

    public static void goActLocalMusicForResult(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, LocalMusicActivity.class, requestCode);
    }


    /**
     * Only the speaker's API name is sent, under "speakerApiName", not the SpeakerVO itself.
     * speakerVO must be non-null because getApiName is called on it.
     */
    public static void goActChooseSpeakerForResult(Activity activity, int requestCode, SpeakerVO speakerVO) {
        Bundle bundle = new Bundle();
        bundle.putString("speakerApiName", speakerVO.getApiName());
        ActivityUtils.startActivityForResult(bundle, activity, ChooseSpeakerActivity.class, requestCode);
    }

    /**
     * Returns a fresh fragment on every call; the caller decides where it is attached.
     */
    public static Fragment goFragHome() {
        return new TextVoiceHomeFragment();
    }

    public static Fragment goFragMe() {
        return new TextVoiceMeFragment();
    }

    public static Fragment goFragExampleList() {
        return new TextVoiceExampleListFragment();
    }


    public static Fragment goFragMylist() {
        return new TextVoiceMyListFragment();
    }

    /**
     * The group is kept under "musicGroup" in the arguments, so it survives fragment recreation.
     */
    public static Fragment goFragOnlineMusiclist(String musicGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("musicGroup", musicGroup);
        OnlineMusicListFragment fragment = new OnlineMusicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
