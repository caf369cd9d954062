/*
 * Mixes a recorded text-to-speech voice with an optional background music track, then plays or
 * saves the result. The task and any preselected music come in as serializable intent extras, and
 * another track can be picked on a separate screen that returns it as JSON. The mix settings live
 * in one VoiceMixParam that is bound to the layout. Play and save reuse the existing mixed file
 * unless a setting has changed or the file is missing; otherwise mixVoice records what to do next
 * and asks the view model to mix. The mix observer then plays or saves, and a successful save
 * closes the screen.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.wordtovoice.util.VipUtils;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivityAddBackgroundMusicBinding;
import com.pribevel.textvoice.databinding.DlgImportLocalMusicBinding;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.Serializable;

public class AddBackgroundMusicActivity
        extends BaseActivity<ActivityAddBackgroundMusicBinding, AddBackgroundMusicViewModel> {
    /**
     * Links the picker launch in initView to the result check in onActivityResult; both must use
     * the same value.
     */
    private static final int REQUEST_CODE_CHOOSE_BGM = 100;
    /**
     * Holds the voice and music files, the volumes and the timing settings; its changed flag
     * decides whether play or save must remix first.
     */
    VoiceMixParam voiceMixParam = new VoiceMixParam();
    MediaPlayer mediaPlayer;
    TextVoiceTask textVoiceTask;
    MusicBean backgroundMusic;
    /**
     * Set by mixVoice before each mix request and read by the mix observer when the result
     * arrives; starts as PLAY.
     */
    ActionAfterMix actionAfterMix = ActionAfterMix.PLAY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_background_music;
    }

    @Override
    protected void initObservers() {
        viewModel.onMixAudioLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                // Hides the non-cancelable loading dialog that mixVoice opened, on both success
                // and failure.
                hideLoading();
                if (apiResponse.success()) {
                    showToast("合成成功！");
                    if (actionAfterMix == ActionAfterMix.PLAY) {
                        playAudio(new File(textVoiceTask.getVoiceWithMusicFilePath()));
                    } else if (actionAfterMix == ActionAfterMix.SAVE) {
                        viewModel.saveVoice(textVoiceTask);
                    }
                    // Clearing the flag after a successful mix lets later play or save calls reuse
                    // the mixed file until a setting changes again.
                    voiceMixParam.markUnchanged();
                } else {
                    showToast(apiResponse.getMessage());
                }
            }
        });

        // Fed by the view model's saveVoice, which is reached both directly and after a mix with
        // SAVE; success closes the screen.
        viewModel.saveTaskLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                if (apiResponse.success()) {
                    showToast("保存成功");
                    finish();
                } else {
                    showToast("保存失败！");
                }
            }
        });
    }

    private void getBundle() {
        // Both extras are optional here, but initView reads the task's file path right after this
        // call, so the task extra is required in practice.
        Serializable taskExtra = getIntent().getSerializableExtra("textVoiceTask");
        if (taskExtra != null) {
            textVoiceTask = (TextVoiceTask) taskExtra;
        }
        Serializable musicExtra = getIntent().getSerializableExtra("backgroundMusic");
        if (musicExtra != null) {
            backgroundMusic = (MusicBean) musicExtra;
        }
    }


    @Override
    protected void initView() {
        getBundle();
        showBackArrow();
        // The chosen track comes back through onActivityResult under REQUEST_CODE_CHOOSE_BGM.
        viewBinding.itemSelectBgm.setOnClickListener(view -> TextVoiceNavigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_CHOOSE_BGM));
        viewBinding.btnPlayVoice.setOnClickListener(view -> {
            // With no music the raw voice file plays as is; with music the mixed file is played,
            // and it is rebuilt first when a setting changed or the file does not exist yet.
            if (backgroundMusic == null) {
                playAudio(new File(textVoiceTask.getFilePath()));
            } else {
                if (voiceMixParam.isChanged() || !FileUtils.exists(textVoiceTask.getVoiceWithMusicFilePath())) {
                    mixVoice(ActionAfterMix.PLAY);
                } else {
                    playAudio(new File(textVoiceTask.getVoiceWithMusicFilePath()));
                }
            }
        });
        viewBinding.btnSave.setOnClickListener(view -> saveVoice());
        // The seek bars get the defaults before their listeners are attached below, so these
        // initial values are not passed to the listeners.
        viewBinding.seebarBgmVolume.setProgress(voiceMixParam.getMusicVolume());
        viewBinding.seekbarTextVolume.setProgress(voiceMixParam.getTextVolume());
        if (backgroundMusic != null) {
            // The music file is only set when a track is present; otherwise the mix parameters
            // keep no music file from this screen.
            voiceMixParam.setBgmFile(backgroundMusic.getFilePath());
            viewBinding.tvBgm.setText(backgroundMusic.getTitle());
        } else {
            viewBinding.tvBgm.setText("无音乐");
        }
        enableViewByBgm();
        // The voice input of every mix is the task's unmixed voice file.
        voiceMixParam.setVoiceFile(textVoiceTask.getFilePath());
        // Binds the same VoiceMixParam the stepper methods below change, so the layout shows its
        // current values.
        viewBinding.setMixParam(voiceMixParam);
        viewBinding.tvAddRepeatCount.setOnClickListener(view -> addRepeatCount());
        viewBinding.tvMinusRepeatCount.setOnClickListener(view -> minusRepeatCount());
        viewBinding.tvAddRepeatInterval.setOnClickListener(view -> addRepeatInterval());
        viewBinding.tvMinusRepeatInterval.setOnClickListener(view -> minusRepeatInterval());
        viewBinding.tvAddPlayDelay.setOnClickListener(view -> addPlayDelay());
        viewBinding.tvMinusPlayDelay.setOnClickListener(view -> minusPlayDelay());
        viewBinding.tvAddBgmContinueTime.setOnClickListener(view -> addBgmContinueTime());
        viewBinding.tvMinusBgmContinueTime.setOnClickListener(view -> minusBgmContinueTime());
        viewBinding.scPlayBgmAfterText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written straight into the parameters; this change takes effect on the next mix.
                voiceMixParam.setPlayEndBgmAfterText(isChecked);
            }
        });

        viewBinding.seekbarTextVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every progress step writes the text volume into the parameters, not only the
                // final value on release.
                voiceMixParam.setTextVolume(progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        viewBinding.seebarBgmVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every progress step writes the music volume into the parameters.
                voiceMixParam.setMusicVolume(progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * Groups 2 to 4 are usable only while a track is selected; this runs at start and after each
     * picker result.
     */
    void enableViewByBgm() {
        boolean hasSelectedMusic = backgroundMusic != null;
        viewBinding.group2.setEnabled(hasSelectedMusic);
        viewBinding.group3.setEnabled(hasSelectedMusic);
        viewBinding.group4.setEnabled(hasSelectedMusic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the picker is handled; an empty "music" extra keeps the previous
        // selection, and a JSON that parses to null shows the no-music label.
        if (requestCode == REQUEST_CODE_CHOOSE_BGM && resultCode == Activity.RESULT_OK) {
            String selectMusicJson = data.getStringExtra("music");
            if (!TextUtils.isEmpty(selectMusicJson)) {
                backgroundMusic = GsonUtil.fromJson(selectMusicJson, MusicBean.class);
                if (backgroundMusic != null) {
                    viewBinding.tvBgm.setText(backgroundMusic.getTitle());
                    voiceMixParam.setBgmFile(backgroundMusic.getFilePath());
                } else {
                    viewBinding.tvBgm.setText("无音乐");
                }
            }
            enableViewByBgm();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void saveVoice() {
        // Users who may not use the feature get the VIP purchase dialog instead of the name
        // prompt.
        if (!CacheUtils.isFreeOrCanUse(FeatureEnum.TEXT2VOICE)) {
            VipUtils.showBuyVipDialog(this, "温馨提示", "只有会员才能保存语音文件,是否立即购买会员");
        } else {
            DlgImportLocalMusicBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_import_local_music, null, false);
            new AlertDialog.Builder(this)
                    .setTitle("输入名称")
                    .setView(binding.getRoot())
                    .setCancelable(false)
                    .setPositiveButton("保存", (dialog, which) -> {
                        String title = binding.tvMusicTitle.getText().toString();
                        // An empty name only shows a toast, and the task is not saved.
                        if (TextUtils.isEmpty(title)) {
                            showToast("请输入名称");
                        } else {
                            dialog.dismiss();
                            textVoiceTask.setTitle(title);
                            // Without music the music name is cleared, any old mixed file is
                            // deleted, and the mixed path is pointed at the raw voice file, so the
                            // view model's copy of the "with music" file copies the plain voice.
                            if (backgroundMusic == null) {
                                textVoiceTask.setBackgroundMusic("");
                                FileUtils.deleteFile(textVoiceTask.getVoiceWithMusicFilePath());
                                textVoiceTask.setVoiceWithMusicFilePath(textVoiceTask.getFilePath());
                                viewModel.saveVoice(textVoiceTask);
                            } else {
                                textVoiceTask.setBackgroundMusic(backgroundMusic.getTitle());
                                // With music the track title is stored, and a save remixes first
                                // (with SAVE as the follow-up) only when settings changed or the
                                // mixed file is missing.
                                if (voiceMixParam.isChanged() || !FileUtils.exists(textVoiceTask.getVoiceWithMusicFilePath())) {
                                    mixVoice(ActionAfterMix.SAVE);
                                } else {
                                    viewModel.saveVoice(textVoiceTask);
                                }
                            }
                        }

                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private void minusBgmContinueTime() {
        // Music continue time steps by one within 1 to 60; at 1 minus does nothing, and at 60 plus
        // does nothing.
        if (voiceMixParam.getBgmContinueTime() > 1) {
            voiceMixParam.setBgmContinueTime(voiceMixParam.getBgmContinueTime() - 1);
            rebinding();
        }
    }

    private void addBgmContinueTime() {
        if (voiceMixParam.getBgmContinueTime() < 60) {
            voiceMixParam.setBgmContinueTime(voiceMixParam.getBgmContinueTime() + 1);
            rebinding();
        }
    }

    private void minusPlayDelay() {
        // Play delay uses the same 1 to 60 range and step as the music continue time.
        if (voiceMixParam.getPlayDelay() > 1) {
            voiceMixParam.setPlayDelay(voiceMixParam.getPlayDelay() - 1);
            rebinding();
        }
    }

    private void addPlayDelay() {
        if (voiceMixParam.getPlayDelay() < 60) {
            voiceMixParam.setPlayDelay(voiceMixParam.getPlayDelay() + 1);
            rebinding();
        }
    }

    private void minusRepeatInterval() {
        // Repeat interval steps by one within 1 to 60.
        if (voiceMixParam.getRepeatInterval() > 1) {
            voiceMixParam.setRepeatInterval(voiceMixParam.getRepeatInterval() - 1);
            rebinding();
        }
    }

    private void addRepeatInterval() {
        if (voiceMixParam.getRepeatInterval() < 60) {
            voiceMixParam.setRepeatInterval(voiceMixParam.getRepeatInterval() + 1);
            rebinding();
        }
    }

    private void minusRepeatCount() {
        // Repeat count steps by one within 1 to 10; for example, at 10 add does nothing and at 1
        // minus does nothing.
        if (voiceMixParam.getRepeatCount() > 1) {
            voiceMixParam.setRepeatCount(voiceMixParam.getRepeatCount() - 1);
            rebinding();
        }
    }

    private void addRepeatCount() {
        if (voiceMixParam.getRepeatCount() < 10) {
            voiceMixParam.setRepeatCount(voiceMixParam.getRepeatCount() + 1);
            rebinding();
        }
    }

    private void rebinding() {
        // Setting the same object again makes the binding read its getters again, so the stepped
        // values appear on screen.
        viewBinding.setMixParam(voiceMixParam);
    }

    private void mixVoice(ActionAfterMix actionAfterMix) {
        // The action must be stored before the request, because the mix observer reads this field
        // to choose between playing and saving.
        this.actionAfterMix = actionAfterMix;
        showLoading("提示", "正在合成,请稍后.", false);
        // The mix output is written to the task's mixed-file path, and the play and save paths
        // read that same path.
        viewModel.mixAudio(this, voiceMixParam, textVoiceTask.getVoiceWithMusicFilePath());
    }

    void playAudio(File audioFile) {
        // Any earlier player is stopped and released first, so only one player is held at a time.
        stopMedia();
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(audioFile));
        // MediaPlayer.create returns null when the file cannot be opened, so failure shows a toast
        // instead of starting playback.
        if (mediaPlayer == null) {
            showToast("播放失败");
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            // Releasing and clearing the field on completion keeps stopMedia from touching a
            // released player.
            mp.release();
            mediaPlayer = null;
        });
        mediaPlayer.start(); // no need to call prepare(); create() does that
    }

    /**
     * A player that is playing is stopped; any player is released and dropped.
     */
    void stopMedia() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Playback ends and the player is released when the screen is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMedia();
    }

    /**
     * Tells the mix observer whether to play or save the mixed file once mixing succeeds.
     */
    public enum ActionAfterMix {
        PLAY, SAVE
    }
}
