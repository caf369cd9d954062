/*
 * Lets the user type text, pick a speaker, pitch, speed and optional background music, then get a
 * synthesized voice file and play it, mix it with music, save it or pass it to the next screen. A
 * button calls tryGenerateVoice, which stores the follow-up action and checks the text and the
 * login. doAfterVoiceParamIsComplete then either reuses the file already on disk or enforces the
 * non-member limits and calls newTask. The view model answers through newTaskLiveData, whose
 * observer fills textVoiceTask and starts polling. downloadTaskFileData then runs
 * doAfterDownloadVoice on the stored action. A layout listener also watches for the soft keyboard
 * and shows a toolbar above it.
 */
package com.solneto.wordtovoice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.model.VoiceMixParam;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.wordtovoice.util.VipUtils;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.textvoice.NewTextVoiceDto;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceTaskVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FileUtils;
import com.solneto.xbqcore.utils.TimeUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.solneto.xbqcore.utils.UIUtils;
import com.solneto.xbqcore.utils.VoiceIconUpdator;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.DlgSpeechRateBinding;
import com.pribevel.textvoice.databinding.KeyboardTopToolBinding;
import com.pribevel.textvoice.databinding.TextvoiceActivityEditContentBinding;

import java.io.File;
import java.io.Serializable;

/**
 * Binds the edit-content layout to a TextVoiceEditContentViewModel; viewBinding and viewModel are
 * not declared here, so they come from BaseActivity.
 */
public class TextVoiceEditContentActivity extends BaseActivity<TextvoiceActivityEditContentBinding, TextVoiceEditContentViewModel> {
    /**
     * 请求登录的请求码
     */
    private static final int REQUEST_CODE_LOGIN_FOR_PLAY_VOICE = 902;
    /**
     * 请求选择发音人的请求码
     */
    private static final int REQUEST_CODE_CHOOSE_SPEAKER = 903;
    /**
     * 请求选择背景音乐的登录请求码
     */
    private static final int REQUEST_CODE_LOGIN_FOR_SELECT_BACKGROUND_MUSIC = 904;
    /**
     * 请求选择背景音乐的请求码
     */
    private static final int REQUEST_CODE_CHOOSE_MUSIC = 905;
    /**
     * 是否软键盘显示
     */
    private boolean mIsSoftKeyBoardShowing = false;

    /**
     * 文本输入框是否为空
     */
    private boolean mInputViewIsNull = true;

    /**
     * 顶部工具栏
     */
    private KeyboardTopToolBinding keyboardTopToolBinding;

    /**
     * 键盘上方的工具栏弹窗
     */
    private PopupWindow mSoftKeyboardTopPopupWindow;

    /**
     * Filled from the "editTask" intent extra by getBundle; when present, initView makes it the
     * current textVoiceTask.
     */
    TextVoiceTask editTask;

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_activity_edit_content;
    }

    /**
     * Holds the synthesis parameters with a dirty flag. The flag starts true, and the setters only
     * ever raise it, so a file on disk is reused only after a successful download has called
     * markUnchanged.
     */
    public class VoiceParam {
        SpeakerVO speeker;
        int pitchRate = 0;
        int speechRate = 0;
        /**
         * 发音人和音调等参数改变过吗？
         */
        boolean changed = true;

        public SpeakerVO getSpeeker() {
            return speeker;
        }

        public void setSpeeker(SpeakerVO speeker) {
            // Speakers are compared by API name only, so a speaker with the same API name but a
            // different display name or icon does not count as a change; the first call always
            // raises the flag because no speaker is set yet.
            if (this.speeker == null || !this.speeker.getApiName().equals(speeker.getApiName())) {
                changed = true;
            }
            this.speeker = speeker;
        }

        public int getPitchRate() {
            return pitchRate;
        }

        public void setPitchRate(int pitchRate) {
            // Setting the same value again leaves the flag as it was, so reopening the rate dialog
            // and pressing OK without moving a seekbar keeps a cached file usable.
            if (pitchRate != this.pitchRate) {
                changed = true;
            }
            this.pitchRate = pitchRate;
        }

        public int getSpeechRate() {
            return speechRate;
        }

        public void setSpeechRate(int speechRate) {
            if (speechRate != this.speechRate) {
                changed = true;
            }
            this.speechRate = speechRate;
        }

        public boolean isChanged() {
            return changed;
        }

        /**
         * Called by the download observer just before doAfterDownloadVoice, so the parameters are
         * marked as matching the file that was just fetched.
         */
        public void markUnchanged() {
            this.changed = false;
        }
    }

    VoiceParam voiceParam = new VoiceParam();

    /**
     * At most one player exists at a time; it is released either by stopMp3 or by its own
     * completion listener, and the field is cleared in both cases.
     */
    private MediaPlayer mediaPlayer;

    VoiceIconUpdator voiceIconUpdator = new VoiceIconUpdator();

    /**
     * The current voice task; it stays null until the first server task is created or an edited
     * task is loaded, and every observer and action below reads and changes this same object.
     */
    volatile TextVoiceTask textVoiceTask;

    /**
     * Null means no background music, so the play button plays the plain voice instead of asking
     * for a mix.
     */
    MusicBean musicBean = null;

    @Override
    protected void initObservers() {
        // A local task record is created only the first time; later responses overwrite the server
        // id, speaker and content on the same object and keep its user name and creation time.
        viewModel.newTaskLiveData.observe(this, response -> {
            if (response.success()) {
                TextVoiceTaskVO data = response.getData();
                if (textVoiceTask == null) {
                    textVoiceTask = new TextVoiceTask();
                    textVoiceTask.setUserName(CacheUtils.getUserPassword().getUserName());
                    textVoiceTask.setCreateTime(TimeUtils.now().getTime());
                }
                textVoiceTask.setServerTaskId(data.getId());
                textVoiceTask.setSpeekerApiName(data.getSpeekerApiName());
                textVoiceTask.setSpeekerName(data.getSpeekerName());
                textVoiceTask.setSpeekerIcon(data.getSpeekerIcon());
                textVoiceTask.setContent(data.getContent());
                // The title is cut to 8 characters before newlines are removed, so it can be
                // shorter: for content "ab\ncdefghij" the cut gives "ab\ncdefg" and the title
                // becomes "abcdefg".
                String title = data.getContent().substring(0, Math.min(8, data.getContent().length())).replace("\n", "");
                textVoiceTask.setTitle(title);

                viewBinding.tvSpeakerName.setText(data.getSpeekerName());
                viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this, SpeekerUtil.getSpeekerIconRes(this, data.getSpeekerIcon())));
                getSupportActionBar().setTitle(title);

                // 开始轮询任务状态并下载语音文件
                pollingAndDownload();
            } else {
                showToast(response.getMessage());
            }
        });

        // The path and downloaded flag are stored before the dispatch, so PLAY_VOICE,
        // GO_NEXT_STEP, SAVE and MIX_VOICE all see the new file.
        viewModel.downloadTaskFileData.observe(this, response -> {
            if (response.success()) {
                voiceParam.markUnchanged();
                textVoiceTask.setFilePath(response.getData());
                textVoiceTask.setDownloaded(true);
                doAfterDownloadVoice();
            } else {
                showToast(response.getMessage());
            }
        });

        // The response body is not inspected; any emission shows the success toast and closes the
        // screen.
        viewModel.saveTaskLiveData.observe(this, response -> {
            showToast("保存成功");
            finish();
        });

        // Plays the mixed file from the same voiceWithMusicFilePath that doAfterDownloadVoice
        // passed to mixAudio as the output path.
        viewModel.onMixAudioLiveData.observe(this, response -> {
            hideLoading();
            if (response.success()) {
                playMp3(textVoiceTask.getVoiceWithMusicFilePath());
            } else {
                showToast("合成背景音乐失败。");
            }
        });
    }

    private void getBundle() {
        // When the extra is absent, editTask stays null and the screen starts with an empty editor
        // and the default speaker.
        Serializable editTaskExtra = getIntent().getSerializableExtra("editTask");
        if (editTaskExtra != null) {
            this.editTask = (TextVoiceTask) editTaskExtra;
        }
    }

    @Override
    protected void initView() {
        getBundle();
        showBackArrow();
        // The chosen action decides what happens after the voice is ready: with music selected the
        // voice is mixed first, otherwise it is played directly.
        viewBinding.btnPlayVoice.setOnClickListener(v -> {
            if (musicBean != null) {
                tryGenerateVoice(AfterDownloadVoiceAction.MIX_VOICE);
            } else {
                tryGenerateVoice(AfterDownloadVoiceAction.PLAY_VOICE);
            }
        });
        viewBinding.btnNextStep.setOnClickListener(v -> {
            if (!CacheUtils.isLogin()) {
                showToast("请先登录");
                LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_FOR_PLAY_VOICE);
                return;
            }
            // An existing voice file is passed on only while it still matches the text and the
            // speaker, pitch and speed.
            if (textVoiceTask != null && !voiceParam.isChanged() && sameContent() && !FileUtils.notExists(textVoiceTask.getFilePath())) {
                // Unlike the GO_NEXT_STEP branch of doAfterDownloadVoice, this direct path does
                // not call finish, so this screen stays on the back stack.
                TextVoiceNavigations.goActAddBackgroundMusic(textVoiceTask, musicBean);
            } else {
                tryGenerateVoice(AfterDownloadVoiceAction.GO_NEXT_STEP);
            }
        });
        // Setting the default speaker leaves the dirty flag raised, so nothing is reused before
        // the first download.
        voiceParam.setSpeeker(SpeakerVO.getDefaultSpeaker());
        viewBinding.tvSpeakerName.setText(voiceParam.getSpeeker().getName());
        viewBinding.llSpeaker.setOnClickListener(v -> {
            if (!CacheUtils.isLogin()) {
                showToast("还未登录，请先登录");
                LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_FOR_PLAY_VOICE);
                return;
            }
            TextVoiceNavigations.goActChooseSpeakerForResult(this, REQUEST_CODE_CHOOSE_SPEAKER, voiceParam.getSpeeker());
        });
        viewBinding.llSpeechRate.setOnClickListener(v -> configSpeechRateDlg());
        // Registered on the decor view, so every layout pass re-measures the visible frame to
        // detect the keyboard.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        viewBinding.llBgmMusic.setOnClickListener(v -> {
            if (CacheUtils.isLogin()) {
                TextVoiceNavigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_CHOOSE_MUSIC);
            } else {
                showToast("还未登录，请先登录");
                LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_FOR_SELECT_BACKGROUND_MUSIC);
            }

        });
        // A task passed in for editing becomes the current task, so its server data and file are
        // reused, and its speaker becomes the chosen one.
        if (editTask != null) {
            // The dirty flag is still raised from construction, so the first play or next step on
            // an edited task requests a new server task instead of reusing its stored file.
            textVoiceTask = editTask;
            voiceParam.setSpeeker(new SpeakerVO(editTask.getSpeekerApiName(), editTask.getSpeekerName(), editTask.getSpeekerIcon(), null));
            getSupportActionBar().setTitle(this.editTask.getTitle());
            viewBinding.etContent.setText(this.editTask.getContent());
            viewBinding.tvSpeakerName.setText(this.editTask.getSpeekerName());
            viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this, SpeekerUtil.getSpeekerIconRes(TextVoiceEditContentActivity.this, this.editTask.getSpeekerIcon())));
        }
    }

    /**
     * 下载完声音文件后做什么。默认是进入下一步
     */
    AfterDownloadVoiceAction afterDownloadVoiceAction = AfterDownloadVoiceAction.GO_NEXT_STEP;

    enum AfterDownloadVoiceAction {
        PLAY_VOICE, GO_NEXT_STEP, SAVE, MIX_VOICE
    }

    /**
     * Runs either right after a download or directly from doAfterVoiceParamIsComplete when the
     * cached file is reused; the action is the one most recently stored by tryGenerateVoice.
     */
    public void doAfterDownloadVoice() {
        switch (afterDownloadVoiceAction) {
            case PLAY_VOICE:
                if (textVoiceTask != null) {
                    playMp3(textVoiceTask.getFilePath());
                }
                break;
            case GO_NEXT_STEP:
                // Hands the task and any chosen music to the next screen and closes this one.
                TextVoiceNavigations.goActAddBackgroundMusic(textVoiceTask, musicBean);
                finish();
                break;
            case SAVE:
                viewModel.saveVoiceTask(this, textVoiceTask);
                break;
            case MIX_VOICE:
                if (musicBean == null) {
                    showToast("请选择背景音乐");
                    return;
                }
                // Mixes the voice file with the music file into the task's voiceWithMusicFilePath;
                // the result comes back through onMixAudioLiveData.
                viewModel.mixAudio(this, new VoiceMixParam(textVoiceTask.getFilePath(), musicBean.getFilePath()), textVoiceTask.getVoiceWithMusicFilePath());
                break;
        }
    }

    /**
     * MediaPlayer.create returns null when the file cannot be opened. When playback completes, the
     * player is released and the field is cleared, so stopMp3 does not release it a second time.
     * A player still playing from an earlier click is stopped and released first.
     */
    public void playMp3(final String mp3file) {
        stopMp3();
        mediaPlayer = MediaPlayer.create(TextVoiceEditContentActivity.this, Uri.fromFile(new File(mp3file)));
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
                voiceIconUpdator.stop();
            });
            mediaPlayer.start();
            voiceIconUpdator.start(viewBinding.ivPlayButtonIcon, R.drawable.ic_voice1);
        } else {
            ToastUtils.show("播放失败");
        }
    }

    /**
     * Does nothing when no player exists, so playMp3 and onPause can call it without checking
     * first; the icon animation is stopped together with the player.
     */
    public void stopMp3() {
        if (mediaPlayer != null) {
            voiceIconUpdator.stop();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Hands the current task to the view model, which reports the downloaded file path through
     * downloadTaskFileData.
     */
    public void pollingAndDownload() {
        viewModel.pollingAndDownload(this, textVoiceTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        stopMp3();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is also used by the play, next-step and speaker logins, and a
        // successful login with it always opens the speaker chooser.
        if (requestCode == REQUEST_CODE_LOGIN_FOR_PLAY_VOICE) {
            if (resultCode == RESULT_OK) {
                TextVoiceNavigations.goActChooseSpeakerForResult(this, REQUEST_CODE_CHOOSE_SPEAKER, voiceParam.getSpeeker());
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_SPEAKER) {
            if (resultCode == RESULT_OK) {
                // The chosen speaker is copied into the existing task record and then into
                // voiceParam, which raises the dirty flag only if the API name differs.
                SpeakerVO speaker = data.getParcelableExtra("speaker");
                viewBinding.ivSpeakerIcon.setImageDrawable(ContextCompat.getDrawable(this, SpeekerUtil.getSpeekerIconRes(TextVoiceEditContentActivity.this, speaker.getIcon())));
                viewBinding.tvSpeakerName.setText(speaker.getName());
                if (textVoiceTask != null) {
                    textVoiceTask.setSpeekerName(speaker.getName());
                    textVoiceTask.setSpeekerIcon(speaker.getIcon());
                    textVoiceTask.setSpeekerApiName(speaker.getApiName());
                }
                voiceParam.setSpeeker(speaker);
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_FOR_SELECT_BACKGROUND_MUSIC) {
            if (resultCode == RESULT_OK) {
                TextVoiceNavigations.goActSelectBackgroundMusicForResult(this, REQUEST_CODE_CHOOSE_MUSIC);
            } else {
                showToast("请先登录。");
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_MUSIC) {
            if (resultCode == RESULT_OK) {
                // The choice is cleared before parsing, so an empty or unparsable result removes
                // any earlier music and shows the no-music label; a cancelled result keeps the
                // earlier choice.
                musicBean = null;
                String music = data.getStringExtra("music");
                if (!TextUtils.isEmpty(music)) {
                    musicBean = GsonUtil.fromJson(music, MusicBean.class);

                    if (musicBean != null) {
                        viewBinding.tvMusicName.setText(musicBean.getTitle());
                    } else {
                        viewBinding.tvMusicName.setText("无音乐");
                    }
                } else {
                    viewBinding.tvMusicName.setText("无音乐");
                }
            }
        }
    }

    public void tryGenerateVoice(AfterDownloadVoiceAction afterDownloadVoiceAction) {
        // The action is stored before the checks, so it is replaced even when this call returns
        // early because of empty text or no login.
        this.afterDownloadVoiceAction = afterDownloadVoiceAction;
        // Trimmed for the empty check, so text made only of spaces or newlines counts as empty.
        String content = viewBinding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请先输入内容");
            return;
        }
        if (!CacheUtils.isLogin()) {
            showToast("请先登录");
            LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_FOR_PLAY_VOICE);
            return;
        }
        doAfterVoiceParamIsComplete();
    }

    private void doAfterVoiceParamIsComplete() {
        // Reuse the file on disk only when text, speaker, pitch and speed are unchanged since the
        // last download and the file still exists. Otherwise a new server task is requested, and
        // that request counts toward the daily limit.
        if (!voiceParam.isChanged() && sameContent() && !FileUtils.notExists(textVoiceTask.getFilePath())) {
            doAfterDownloadVoice();
        } else {
            String content = viewBinding.etContent.getText().toString().trim();
            // Trimmed again so the word limit below ignores leading and trailing whitespace,
            // although newTask sends the untrimmed text.
            int dayCount = CacheUtils.get(USER_DAY_COUNT_KEY, 0);
            // 计数日期不是今天时重新计数
            dayCount = TextUtils.equals(CacheUtils.get(USER_DAY_COUNT_DAY_KEY, ""), TimeUtils.todayYMD()) ? dayCount : initToday();
            // The configured daily limit, falling back to the enum's built-in value when no config
            // value is cached.
            int maxDayCount = CacheUtils.getConfigInt(SysConfigEnum.NOVIP_DAY_COUNT.getKeyName(), SysConfigEnum.NOVIP_DAY_COUNT.getValueInt());
            if (!CacheUtils.isFreeOrCanUse(FeatureEnum.TEXT2VOICE)) {
                // With a limit of 3, a count of 3 shows the membership dialog and stops here,
                // while a count of 2 goes on and newTask raises the count to 3.
                if (dayCount >= maxDayCount) {
                    VipUtils.showBuyVipDialog(this, "温馨提示", "非会员每天只能免费转" + maxDayCount + "次，是否购买会员?");
                    return;
                }
                int novipMaxWords = CacheUtils.getConfigInt(SysConfigEnum.NOVIP_MAX_WORDS.getKeyName(), SysConfigEnum.NOVIP_MAX_WORDS.getValueInt());
                // Length is counted in Java chars of the trimmed text; with a limit of 500, a
                // 501-char text shows the dialog and no task is sent.
                if (content.length() > novipMaxWords) {
                    VipUtils.showBuyVipDialog(this, "温馨提示", "非会员最大只能转换" + novipMaxWords + "字，是否购买会员?");
                    return;
                }
            }
            newTask();
        }
    }

    /**
     * Whether the current task's voice was made from the text now in the editor.
     */
    private boolean sameContent() {
        return textVoiceTask != null && viewBinding.etContent.getText().toString().equals(textVoiceTask.getContent());
    }

    /**
     * Key for the number of tasks requested on the day stored under USER_DAY_COUNT_DAY_KEY.
     */
    private static final String USER_DAY_COUNT_KEY = "user_day_count";

    /**
     * Key for the todayYMD date on which the counter was last reset.
     */
    private static final String USER_DAY_COUNT_DAY_KEY = "user_day_count_day";

    /**
     * Resets the counter and stamps today's date, returning 0 so the caller can use it inline as
     * the new count.
     */
    private int initToday() {
        CacheUtils.save(USER_DAY_COUNT_KEY, 0);
        CacheUtils.save(USER_DAY_COUNT_DAY_KEY, TimeUtils.todayYMD());
        return 0;
    }

    public void configSpeechRateDlg() {
        // The seekbars start at the current values; only OK writes them back, and the dialog
        // cannot be dismissed by tapping outside it.
        DlgSpeechRateBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dlg_speech_rate, null, false);
        binding.seebarPitchRate.setProgress(voiceParam.getPitchRate());
        binding.seekbarSpeechRate.setProgress(voiceParam.getSpeechRate());
        new AlertDialog.Builder(this)
                .setTitle("设置语音参数")
                .setView(binding.getRoot())
                .setPositiveButton("确定", (dialog, which) -> {
                    voiceParam.setPitchRate(binding.seebarPitchRate.getProgress());
                    voiceParam.setSpeechRate(binding.seekbarSpeechRate.getProgress());
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    public void newTask() {
        // Sends the untrimmed editor text together with the current speaker, pitch and speed.
        String content = viewBinding.etContent.getText().toString();
        NewTextVoiceDto newTextVoiceDto = new NewTextVoiceDto(
                voiceParam.getSpeeker(),
                voiceParam.getPitchRate(),
                voiceParam.getSpeechRate(),
                content
        );
        viewModel.newTextVoiceTask(this, newTextVoiceDto);
        // The counter is raised as soon as the request is sent, before the server answers.
        increaseUserDayCount();
    }

    private void increaseUserDayCount() {
        // Counts only when canUse is false; the limit check in doAfterVoiceParamIsComplete uses
        // isFreeOrCanUse instead.
        if (!CacheUtils.canUse(FeatureEnum.TEXT2VOICE)) {
            int dayCount = CacheUtils.get(USER_DAY_COUNT_KEY, 0);
            dayCount++;
            CacheUtils.save(USER_DAY_COUNT_KEY, dayCount);
        }
    }

    public void insertHalfSecondPause() {
        // Appends the pause marker at the end of the text, not at the cursor position.
        viewBinding.etContent.getText().append("[停顿0.5秒]");
    }

    public void insertOneSecondPause() {
        viewBinding.etContent.getText().append("[停顿1秒]");
    }

    /**
     * 显示键盘上方的工具栏
     */
    private void showKeyboardTopPopupWindow(int offset, int softKeyboardHeight) {
        // While the toolbar is already showing, each layout pass only moves it, so it is not
        // inflated twice.
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(offset, softKeyboardHeight);
            return;
        }
        keyboardTopToolBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.keyboard_top_tool, null, false);
        keyboardTopToolBinding.keyboardToolPlayVoice.setOnClickListener(v -> tryGenerateVoice(AfterDownloadVoiceAction.PLAY_VOICE));
        keyboardTopToolBinding.keyboardToolPauseHalfSecond.setOnClickListener(v -> insertHalfSecondPause());
        keyboardTopToolBinding.keyboardToolPauseOneSecond.setOnClickListener(v -> insertOneSecondPause());

        // Created focusable, then set non-focusable so the text field keeps keyboard input;
        // INPUT_METHOD_NEEDED lets the popup sit alongside the keyboard.
        mSoftKeyboardTopPopupWindow = new PopupWindow(keyboardTopToolBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The y offset is measured up from the bottom: with an 800px keyboard and 40dp equal to
        // 120px, the toolbar sits 920px above the bottom; later moves in
        // updateKeyboardTopPopupWindow leave out the 40dp.
        mSoftKeyboardTopPopupWindow.showAtLocation(viewBinding.container, Gravity.BOTTOM, offset, softKeyboardHeight + UIUtils.dp2px(40));
        updateKeyboardTopViewTips(TextUtils.isEmpty(viewBinding.etContent.getText()));

    }

    /**
     * 更新键盘上方工具栏的位置
     */
    private void updateKeyboardTopPopupWindow(int offset, int softKeyboardHeight) {
        if (mSoftKeyboardTopPopupWindow == null || !mSoftKeyboardTopPopupWindow.isShowing())
            return;
        mSoftKeyboardTopPopupWindow.update(offset, softKeyboardHeight, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
    }

    /**
     * 关闭键盘上方的工具栏
     */
    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            // Clearing the field makes the next keyboard appearance inflate a fresh toolbar.
            mSoftKeyboardTopPopupWindow = null;
            mInputViewIsNull = true;
        }
    }

    /**
     * 记录文本输入框是否为空
     */
    private void updateKeyboardTopViewTips(boolean isEmpty) {

        if (this.mInputViewIsNull == isEmpty) {
            return;
        }

        if (isEmpty) {
            this.mInputViewIsNull = true;
        } else {
            this.mInputViewIsNull = false;
        }
    }

    /**
     * 监听软键盘高度
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // The part of the screen below the visible frame is taken as the keyboard height.
            int heightDifference = screenHeight - r.bottom;
            boolean isKeyboardShowing = mIsSoftKeyBoardShowing;

            // The keyboard counts as shown when it covers more than a fifth of the screen: with a
            // 2000px screen and a visible bottom at 1200, the difference is 800, which is above
            // 400.
            if (Math.abs(heightDifference) > (screenHeight / 5)) {
                mIsSoftKeyBoardShowing = true;
                // Called on every layout pass while the keyboard is up, so the toolbar follows
                // height changes; half the screen width is passed as the x offset.
                showKeyboardTopPopupWindow(getScreenWidth() / 2, heightDifference);
            } else {
                // Closes the toolbar only on the change from shown to hidden, not on every layout
                // pass with the keyboard down.
                if (isKeyboardShowing) {
                    closePopupWindow();
                }
                mIsSoftKeyBoardShowing = false;
            }
        }

        private int getScreenHeight() {
            // Display height in pixels from the window manager, compared against the visible
            // frame's bottom.
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        private int getScreenWidth() {
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
    }

}
