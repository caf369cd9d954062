/*
 * Plays a recording back with adjustable pitch, rate and tempo and saves the result into the local
 * audio library. Three seek bars (progress 0–100, centred at 50) write offsets into text labels.
 * Before each playback, setVoiceData turns those labels into the static
 * SoundTouchThread.newPitch/newRate/newTempo fields, and XLYSoundTouchClient reads them. Preset
 * buttons only move the three bars, mark themselves checked and start playback. Playback callbacks
 * post messages to mHandler to reset the play icon or refresh the duration. Saving copies
 * SoundTouchThread.cache_file into myAudioFold and records an AudioVO under the ObjectBox system
 * folder.
 */
package com.pribevel.bsq.lhp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.vy.XSEUtils;
import com.bbjia.soundtouch.RecordingThread;
import com.bbjia.soundtouch.SoundTouchThread;
import com.bbjia.soundtouch.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.normedex.sdk.ui.ActivitySafeHandler;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.solneto.wordtovoice.ui.ReportActivity;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.bsq.InputDialog;
import com.pribevel.bsq.MyApplication;
import com.pribevel.bsq.R;
import com.pribevel.bsq.StarDetailActivity;
import com.pribevel.bsq.databinding.ActivityChangeVoiceBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;
import com.pribevel.util.DialogUtil;

import io.objectbox.Box;

import java.io.File;
import java.util.List;

/**
 * 变声器
 */
public class ChangeVoiceActivity extends BaseAppCompatActivity implements SeekBar.OnSeekBarChangeListener, XLYSoundTouchClient.SoundTouchListener {

    /**
     * Effect ranges: a slider offset of -50 maps to the _B value and +50 to the _E value, with
     * each half scaled linearly by seekbar2Result.
     */
    private static final int PITCH_B = -15;
    private static final int PITCH_E = 15;
    private static final int RATE_B = -40;
    private static final int RATE_E = 100;
    private static final int TEMPO_B = -30;
    private static final int TEMPO_E = 80;
    ActivityChangeVoiceBinding viewBinding;
    XLYSoundTouchClient soundTouchClient;
    /**
     * Folder under Utils.localExternalPath named after the app package; doSaveAudio copies saved
     * effects here.
     */
    public static String myAudioFold = Utils.localExternalPath + "/" + AppUtils.getAppPackageName(); //我的音效文件夹
    boolean passed = false;
    SweetAlertDialog sweetAlertDialog;
    LayoutInflater inflater;

    /**
     * Runs UI updates on the main thread: 0 restores the play icon, 1 redraws the duration from
     * the field second, and 8 shows a no-recording toast. It is added as a lifecycle observer in
     * onCreate.
     */
    ActivitySafeHandler mHandler = new ActivitySafeHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://停止播放
                    viewBinding.btnPlay.setImageResource(R.drawable.icon_play);
                    break;
                case 1://播放中
                    // Reads the field second, which onPlay assigns, rather than anything carried
                    // in the message.
                    String timeFormat = formatDuration(second);
                    viewBinding.tvDuration.setText(timeFormat);
                    break;
                case 8:
                    Toast.makeText(ChangeVoiceActivity.this, "没有录音文件", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Starts this screen with the given path stored under the "filePath" extra.
     */
    public static void startChange(Context aty, String filePath) {
        Intent intent = new Intent();
        intent.setClass(aty, ChangeVoiceActivity.class);
        intent.putExtra("filePath", filePath);
        aty.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so the handler follows this activity's lifecycle from
        // the start.
        getLifecycle().addObserver(mHandler);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_voice);
        // The client reports back through the SoundTouchListener methods of this activity (onPlay,
        // onTouchError, onPlayCompletion).
        soundTouchClient = new XLYSoundTouchClient(this);
        // Listeners must be attached before the auto-play below, because the preset's setProgress
        // calls rely on onProgressChanged to fill the labels.
        viewBinding.seekBarPitch.setOnSeekBarChangeListener(this);
        viewBinding.seekBarRate.setOnSeekBarChangeListener(this);
        viewBinding.seekBarTempo.setOnSeekBarChangeListener(this);


        // The VIP lock icons are hidden when payment gating is off or the user is already VIP.
        if (!LocalCache.isPaySwitch() || LocalCache.isVIP(this)) {
            viewBinding.ivVipLock1.setVisibility(View.GONE);
            viewBinding.ivVipLock2.setVisibility(View.GONE);
            viewBinding.ivVipLock3.setVisibility(View.GONE);
        }

        //开启变声器页面，如果录音文件已经存在，自动播放录音文件
        if (FileUtils.isFileExists(RecordingThread.RECORD_AUDIO_WAV_FILE_PATH)) {
            // Reuses the "original" preset: it sets all bars to 50, checks that row and plays, so
            // the first playback uses neutral settings.
            onClickPlay(viewBinding.btnChange2Ori);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        initClickEvent();

    }

    /**
     * For example, 5 gives "00:05", 42 gives "00:42" and 75 gives "75秒"; there is no minute
     * formatting past 59.
     */
    private String formatDuration(int second) {
        String timeFormat;
        if (second < 10) {
            timeFormat = "00:0" + second;
        } else if (second < 60) {
            timeFormat = "00:" + second;
        } else {
            timeFormat = second + "秒";
        }
        return timeFormat;
    }

    /**
     * Takes the offsets from the labels, not the seek bars, so the labels are the source of truth.
     * An empty label counts as 0, and the parsed float is truncated to int before scaling.
     */
    private void setVoiceData() {
        String pitch = viewBinding.tvPitch.getText().toString();
        SoundTouchThread.newPitch = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(pitch) ? "0" : pitch), PITCH_B, PITCH_E);
        String rate = viewBinding.tvRate.getText().toString();
        SoundTouchThread.newRate = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(rate) ? "0" : rate), RATE_B, RATE_E);
        String tempo = viewBinding.tvTempo.getText().toString();
        SoundTouchThread.newTempo = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(tempo) ? "0" : tempo), TEMPO_B, TEMPO_E);
    }

    /**
     * Scales an offset in -50..50 to min..max. For pitch, 27 gives round(27/50*15)=8 and -22 gives
     * round(-22/-50*-15)=-7. For rate, -20 gives round(-20/-50*-40)=-16. Math.round returns a
     * long, hence the int cast.
     */
    private int seekbar2Result(int num, int min, int max) {
        if (num >= 0) {
            return (int) Math.round(num / 50d * max);
        } else {
            return (int) Math.round(num / -50d * min);
        }
    }

    private int result2Seekbar(int num, int min, int max) {
        if (num >= 0) {
            return (int) Math.round(num * 50d / max);
        } else {
            return (int) Math.round(num * -50d / min);
        }
    }

    private String recordPermission = Manifest.permission.RECORD_AUDIO;

    private void getPermission(final MotionEvent event) {
        //先申请语音权限
        PermissionUtils permission = PermissionUtils.permission(recordPermission);
        permission.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                nextRecord(event);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            }
        });
        permission.request();
    }

    private void nextRecord(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!passed) {
                    setVoiceData();//设置各个音频参数
                    soundTouchClient.stopTouch();
                    passed = true;
                    mHandler.sendEmptyMessage(3);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //结束录制
                if (passed) {
                    soundTouchClient.stopRecord();
                }
                passed = false;
                mHandler.sendEmptyMessage(0);
                break;
        }
    }

    private void showWhyNeedPermission(final MotionEvent event) {
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) return;
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("录制音频权限设置")
                .setContentText("温馨提醒：为了正常使用变声特效，需要您授权录制音频权限哦~")
                .setCancelText("知道了")
                .setConfirmText("去授权")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        getPermission(event);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        sweetAlertDialog.show();
    }

    /**
     * Last playback position reported by onPlay, read later by the handler's message 1.
     */
    int second;

    @Override
    public void onPlay(int second) {
        mHandler.sendEmptyMessage(1);
        this.second = second;
        String timeFormat = formatDuration(second);

        viewBinding.tvDuration.setText(timeFormat);
    }

    @Override
    public void onTouchError(String error) {
        ToastUtils.show("变声失败");
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPlayCompletion() {
        mHandler.sendEmptyMessage(0);
    }

    float pitch[] = {0, 10, 7, 7, -11, 0, -8, 7.8f, 0, 5, 12, -10, -5, 0, PITCH_B};
    float rate[] = {0, -0.7f, 20.5f, -12, -2, 50, -1.7f, 1, -50, 12, 5, 5, -30, -50, -10};
    float tempo[] = {0, 0.5f, -9, -15, 20, 50, -3.6f, 0, 50, 10, 15, 50, 50, 100, 60};
    int btnIds[] = {R.id.btn0, R.id.btnD, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
            R.id.btn101, R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105, R.id.btn106};


    /**
     * Parameters are pushed before playOld so playback uses the current labels. The playing icon
     * stays until message 0 arrives from completion or error.
     */
    public void onClickPlay() {
        setVoiceData();//设置各个音频参数
        viewBinding.btnPlay.setImageResource(R.drawable.icon_playing);
        soundTouchClient.playOld();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..100 becomes an offset of -50..50; for example, progress 77 shows 27.
        int value = progress - 50;
        switch (seekBar.getId()) {
            case R.id.seekBar_pitch:
                viewBinding.tvPitch.setText("" + value);
                break;
            case R.id.seekBar_rate:
                viewBinding.tvRate.setText("" + value);
                break;
            case R.id.seekBar_tempo:
                viewBinding.tvTempo.setText("" + value);
                break;
        }
        // Runs for user drags and for programmatic setProgress alike, because fromUser is ignored,
        // so presets and resets update SoundTouchThread at once.
        setVoiceData();//设置各个音频参数
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!CacheUtils.isLogin()) {
            ToastUtils.show("还未登录，请先登录");
            LoginActivity.startActivity(this);
            return;
        }

        // Non-VIP users under payment gating get all bars snapped back to 50, which through
        // onProgressChanged also resets the effect values to 0, and then see the VIP dialog.
        if (LocalCache.isPaySwitch() && !LocalCache.isVIP(this)) {
            viewBinding.seekBarPitch.setProgress(50);
            viewBinding.seekBarRate.setProgress(50);
            viewBinding.seekBarTempo.setProgress(50);
            DialogUtil.showVIPJumpDialog(this);
            return;
        }

        onClickPlay();
    }

    /**
     * Preset row whose check icon is showing, so the next selection can clear it.
     */
    private ViewGroup lastChecked;

    /**
     * All eight preset buttons share onClickPlay(View), which tells them apart by view id.
     */
    private void initClickEvent() {
        viewBinding.btnPlay.setOnClickListener(view -> {
            onClickPlay();
        });

        viewBinding.btnChange2Ori.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Girl.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Child.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Boy.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Fast.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Bot.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Slow.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.btnChange2Tom.setOnClickListener(view -> {
            onClickPlay(view);
        });

        viewBinding.tvSave.setOnClickListener(view -> {
            onSaveClicked();
        });

        viewBinding.tvReport.setOnClickListener(view -> {
            startActivity(new Intent(context, ReportActivity.class));

        });
    }

    /**
     * Applies a preset by setting the three bars, each move firing onProgressChanged, then moves
     * the check mark and plays. Girl, child and boy need login and VIP when payment gating is on.
     * Returning early there skips the check mark and playback, so the previous selection stays.
     */
    public void onClickPlay(View view) {
        switch (view.getId()) {
            case R.id.btnChange2Ori:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(50);
                break;
            case R.id.btnChange2Girl:
                if (!CacheUtils.isLogin()) {
                    ToastUtils.show("还未登录，请先登录");
                    LoginActivity.startActivity(this);
                    return;
                }

                if (LocalCache.isPaySwitch() && !LocalCache.isVIP(this)) {
                    DialogUtil.showVIPJumpDialog(this);
                    return;
                }
                // Girl preset: pitch 77 gives +8, rate 57 gives round(7/50*100)=14, and tempo 44
                // gives round(-6/-50*-30)=-4.
                viewBinding.seekBarPitch.setProgress(77);
                viewBinding.seekBarRate.setProgress(57);
                viewBinding.seekBarTempo.setProgress(44);
                break;
            case R.id.btnChange2Child:
                if (!CacheUtils.isLogin()) {
                    ToastUtils.show("还未登录，请先登录");
                    LoginActivity.startActivity(this);
                    return;
                }

                if (LocalCache.isPaySwitch() && !LocalCache.isVIP(this)) {
                    DialogUtil.showVIPJumpDialog(this);
                    return;
                }
                viewBinding.seekBarPitch.setProgress(61);
                viewBinding.seekBarRate.setProgress(57);
                viewBinding.seekBarTempo.setProgress(51);
                break;
            case R.id.btnChange2Boy:
                if (!CacheUtils.isLogin()) {
                    ToastUtils.show("还未登录，请先登录");
                    LoginActivity.startActivity(this);
                    return;
                }

                if (LocalCache.isPaySwitch() && !LocalCache.isVIP(this)) {
                    DialogUtil.showVIPJumpDialog(this);
                    return;
                }
                viewBinding.seekBarPitch.setProgress(28);
                viewBinding.seekBarRate.setProgress(42);
                viewBinding.seekBarTempo.setProgress(57);
                break;
            // Fast, robot, slow and Tom presets need neither login nor VIP.
            case R.id.btnChange2Fast:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(81);
                break;
            case R.id.btnChange2Bot:
                viewBinding.seekBarPitch.setProgress(14);
                viewBinding.seekBarRate.setProgress(30);
                viewBinding.seekBarTempo.setProgress(47);
                break;
            case R.id.btnChange2Slow:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(10);
                break;
            case R.id.btnChange2Tom:
                viewBinding.seekBarPitch.setProgress(55);
                viewBinding.seekBarRate.setProgress(62);
                viewBinding.seekBarTempo.setProgress(60);
                break;
        }

        // Each preset view must be a ViewGroup whose first child is either the ImageView or a
        // ViewGroup whose first child is that ImageView.
        ViewGroup viewGroup = (ViewGroup) view;
        View childAt = viewGroup.getChildAt(0);
        ImageView imageView;
        if (childAt instanceof ViewGroup)
            imageView = (ImageView) (((ViewGroup) childAt).getChildAt(0));
        else
            imageView = (ImageView) childAt;
        imageView.setImageResource(R.drawable.icon_check);

        // Compared by id, so tapping the selected row again keeps its check mark instead of
        // clearing it.
        if (lastChecked != null && lastChecked.getId() != view.getId()) {
            View lastChildAt = lastChecked.getChildAt(0);
            ImageView lastImageView;
            if (lastChildAt instanceof ViewGroup)
                lastImageView = (ImageView) (((ViewGroup) lastChildAt).getChildAt(0));
            else
                lastImageView = (ImageView) lastChildAt;
            // Clears the previous row's check by setting a transparent colour resource as its
            // image.
            lastImageView.setImageResource(R.color.transparent);
        }
        // Records the row whose check icon was just set, for the next selection.
        lastChecked = viewGroup;
        onClickPlay();
    }

    public void onSaveClicked() {
        // The OK callback gets the typed text; cancelling saves nothing.
        InputDialog inputDialog = new InputDialog(this, XSEUtils.decode("kmH1gZM1qvgYsuQihhLWxwV1PoN%2Fg%3D%3D"), "给语音取个名称，方便查找哟", "确定", "取消",
                new InputDialog.OnOkListener() {
                    @Override
                    public void onInputBack(InputDialog dialog, String text) {
                        // An empty name shows a toast and returns without dismissing, so the
                        // dialog stays open for another try.
                        if (text.length() == 0) {
                            com.blankj.utilcode.util.ToastUtils.showShort(XSEUtils.decode("McysfpDXAqbnvTfJ4y2qTOn6onY3jRrz29pKFUDKrDCFOR2oVz6PxNi5J5heJygNhobOuhk"));
                            return;
                        }
                        doSaveAudio(text);
                        dialog.dismiss();
                    }
                });
        inputDialog.show();
    }

    /**
     * The name goes into the file path with each '/' turned into '_', so the file stays in
     * myAudioFold; the audio keeps the name as typed.
     */
    private void doSaveAudio(String nicheng) {
        String targetFileName = myAudioFold + "/" + nicheng.replace('/', '_') + XSEUtils.decode("UeXJQw11qprM2WWy3KG98R0yMbDCg%3D%3D");
        // Copies the processed cache file; the replace listener returns true, so a file with the
        // same name is overwritten.
        boolean copy = FileUtils.copy(SoundTouchThread.cache_file, targetFileName, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace(File srcFile, File destFile) {
                return true;
            }
        });
        // The database is updated only if the copy succeeded; otherwise the failure dialog below
        // is shown.
        if (copy) {
            Box<StarFolderVO> starFolderVOBox = MyApplication.getBoxStore(this).boxFor(StarFolderVO.class);
            // Expects at least one folder flagged isSystemFolder; with none, get(0) throws.
            StarFolderVO starFolderVO = starFolderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
            AudioVO vo = new AudioVO();
            // getAndPlusSortIndex returns the next sort position and advances the stored counter,
            // so each save gets its own index.
            vo.setSortIndex(LocalCache.getAndPlusSortIndex(this));//设置排序序号
            vo.setName(nicheng);
            vo.setAlbum_name(starFolderVO.getName());
            vo.setAlbum_id(starFolderVO.getId());
            vo.setUrl(targetFileName);
            // The audio is added to the folder's relation list, then both the audio and the folder
            // are put to persist the link.
            starFolderVO.getAudios().add(vo);
            Box<AudioVO> audioVOBox = MyApplication.getBoxStore(this).boxFor(AudioVO.class);
            audioVOBox.put(vo);
            starFolderVOBox.put(starFolderVO);

            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("保存成功")
                    .setContentText(XSEUtils.decode("VyJQVEwvKqYkyf1h44h53MEhpts15ziOMRow1Mc4czr43VM3gyrizegGUZPNoJRELd7FyeI"))
                    .setCancelText("知道啦")
                    .setConfirmText("查看")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            try {
                                // Fetches the system folder again and replaces its in-memory id
                                // with MY_VOICE_ALBUM_ID before opening it. That change is never
                                // put back to the box. Any failure is only printed.
                                StarFolderVO folderVO = MyApplication.getBoxStore(ChangeVoiceActivity.this).boxFor(StarFolderVO.class).query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
                                folderVO.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
                                StarDetailActivity.start(ChangeVoiceActivity.this, folderVO);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        } else {
            // Shown when FileUtils.copy returns false.
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("保存失败")
                    .setContentText("失败的可能原因：1.手机存储空间不足；2.手机系统不兼容\n建议重启软件重试")
                    .setConfirmText("知道啦")
                    .show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors while stopping are ignored so the teardown always continues.
        try {
            soundTouchClient.stopTouch();
        } catch (Exception e) {
        }
        // Drops pending messages so no queued 0 or 1 touches views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, and the save item opens the same naming
        // dialog as the save text.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.menu_save:
                onSaveClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
