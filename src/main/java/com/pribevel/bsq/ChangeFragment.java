/*
 * A fragment for recording and changing a voice: the user holds a record button to capture audio,
 * then plays it back with adjusted pitch, rate and tempo and can save the result. Three seek bars
 * (0 to 100) write their offset from centre as text, and setVoiceData reads that text back and
 * scales it into the static newPitch, newRate and newTempo fields of SoundTouchThread before each
 * record or play call. Preset buttons just move the seek bars, so every path reaches those fields
 * through the same text. Some controls are locked behind a VIP check read from LocalCache. Saving
 * copies SoundTouchThread.cache_file into myAudioFold and records it in ObjectBox under the folder
 * flagged as system.
 */
package com.pribevel.bsq;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.vy.XSEUtils;
import com.bbjia.soundtouch.SoundTouchThread;
import com.bbjia.soundtouch.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.solneto.xbqcore.utils.PermissionRequest;
import com.pribevel.bsq.databinding.ActivityChangeBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.lhp.XLYSoundTouchClient;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;
import com.pribevel.util.DialogUtil;

import io.objectbox.Box;

import java.io.File;
import java.util.Arrays;

/**
 * Acts as its own touch listener for the record button, as the listener for all three seek bars,
 * and as the callback target that XLYSoundTouchClient receives in onCreateView.
 */
public class ChangeFragment extends BaseFragmentV4 implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, XLYSoundTouchClient.SoundTouchListener {

    /**
     * Assigned in onCreateView, so any method that uses it must run after the view exists.
     */
    ActivityChangeBinding viewBinding;
    /**
     * True only while a recording started by ACTION_DOWN is running, so a second DOWN cannot start
     * another recording and an UP without a start does not stop one.
     */
    boolean passed = false;

    /**
     * Written by onPlay and read by message 1 in mHandler when that message is handled.
     */
    int second;
    SweetAlertDialog sweetAlertDialog;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment and all
     * view updates run there. Message 0 resets the play icon and message 1 shows the elapsed time:
     * 5 gives "00:05", 42 gives "00:42", and 75 falls through to "75秒".
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewBinding.btnPlay.setImageResource(R.drawable.icon_play);
                    break;
                case 1:
                    String text;
                    if (second < 10) {
                        text = "00:0" + second ;
                    } else if (second < 60) {
                        text = "00:" + second ;
                    } else {
                        text = second + "秒";
                    }
                    viewBinding.tvDuration.setText(text);
                    break;
                case 8:
                    Toast.makeText(getActivity(), "没有录音文件", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Each pair gives the value reached at the two ends of a bar: _B is the result at offset -50
     * (far left) and _E the result at offset +50 (far right). The zero point stays at the bar's
     * centre.
     */
    private static final int PITCH_B = -15;
    private static final int PITCH_E = 15;
    private static final int RATE_B = -40;
    private static final int RATE_E = 100;
    private static final int TEMPO_B = -30;
    private static final int TEMPO_E = 80;

    float[] pitch = {0.0F, 10.0F, 7.0F, 7.0F, -11.0F, 0.0F, -8.0F, 7.8F, 0.0F, 5.0F, 12.0F, -10.0F, -5.0F, 0.0F, -15.0F};
    float[] rate = {0.0F, -0.7F, 20.5F, -12.0F, -2.0F, 50.0F, -1.7F, 1.0F, -50.0F, 12.0F, 5.0F, 5.0F, -30.0F, -50.0F, -10.0F};
    float[] tempo = {0.0F, 0.5F, -9.0F, -15.0F, 20.0F, 50.0F, -3.6F, 0.0F, 50.0F, 10.0F, 15.0F, 50.0F, 50.0F, 100.0F, 60.0F};
    int[] btnIds = {R.id.btn0, R.id.btnD, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
            R.id.btn101, R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105, R.id.btn106};

    XLYSoundTouchClient soundTouchClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the fragment returns the root
        // itself, and the host adds it to the container.
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.activity_change, container, false);

        soundTouchClient = new XLYSoundTouchClient(this);

        viewBinding.btnRecord.setOnTouchListener(this);

        viewBinding.seekBarPitch.setOnSeekBarChangeListener(this);
        viewBinding.seekBarRate.setOnSeekBarChangeListener(this);
        viewBinding.seekBarTempo.setOnSeekBarChangeListener(this);

        // The lock icons are hidden when the pay switch is off or the user is VIP. This is the
        // same condition under which the gated presets and the seek bars work without the VIP
        // dialog.
        if(!LocalCache.isPaySwitch() || LocalCache.isVIP(getActivity())) {
            viewBinding.ivVipLock1.setVisibility(View.GONE);
            viewBinding.ivVipLock2.setVisibility(View.GONE);
            viewBinding.ivVipLock3.setVisibility(View.GONE);
        }

        initClickEvent();

        return viewBinding.getRoot();
    }


    /**
     * Reads the offsets from the text views rather than from the bars, so the text must already be
     * updated. An empty view counts as 0. Parsing as float and then casting accepts any decimal
     * text.
     */
    private void setVoiceData() {
        String strPitch = viewBinding.tvPitch.getText().toString();
        // For example, pitch bar progress 61 gives text "11", and 11/50*15 = 3.3 rounds to 3.
        SoundTouchThread.newPitch = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(strPitch) ? "0" : strPitch),PITCH_B,PITCH_E);

        String strRate = viewBinding.tvRate.getText().toString();
        SoundTouchThread.newRate = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(strRate) ? "0" : strRate),RATE_B,RATE_E);

        String strTempo = viewBinding.tvTempo.getText().toString();
        SoundTouchThread.newTempo = seekbar2Result((int) Float.parseFloat(TextUtils.isEmpty(strTempo) ? "0" : strTempo),TEMPO_B,TEMPO_E);

    }

    /**
     * 从区间【-50，50】换算到【b，e】区间的结果
     */
    private int seekbar2Result(int seekbarProcess, final int b, final int e){
        if(seekbarProcess>=0){
            return (int) Math.round( seekbarProcess/50d * e);
        }
        return (int) Math.round( seekbarProcess/(-50d) * b);
    }

    /**
     * 从区间【b，e】换算回【-50，50】区间的结果
     */
    private int result2Seekbar(int result,final int b, final int e){
        if(result>=0){
            return (int) Math.round( result * 50d / e);
        }
        return (int) Math.round( result * (-50d) / b);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v==viewBinding.btnRecord){
            if(PermissionUtils.isGranted(recordPermission )) {
                nextRecord(event);
            }else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showWhyNeedPermission();
            }
        }
        return false;
    }

    /**
     * Requests storage and audio permissions and replays the given event into nextRecord only when
     * all of them are granted.
     */
    private void getPermission(MotionEvent event) {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)
                .request((permissions, all) -> {
                    if (all) {
                        nextRecord(event);
                    }
                });
    }

    /**
     * Settings are applied before startRecord so the new recording uses the current bar values.
     * Any end of the gesture (up, cancel or outside) stops the recording if one was started. It
     * then always clears the flag and sends message 0 to reset the play icon.
     */
    private void nextRecord(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!passed) {
                    setVoiceData();
                    soundTouchClient.startRecord();
                    passed = true;
                    mHandler.sendEmptyMessage(3);
                    viewBinding.showWhenRecord.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if(passed) {
                    soundTouchClient.stopRecord();
                    viewBinding.showWhenRecord.setVisibility(View.GONE);
                }
                passed = false;
                mHandler.sendEmptyMessage(0);
                break;

        }
    }

    /**
     * Checked in onTouch and passed to PermissionRequest in showWhyNeedPermission.
     */
    private String recordPermission =  Manifest.permission.RECORD_AUDIO;
    private void showWhyNeedPermission() {
        // Asked once per press. The press has ended by the time the permission is granted, so it
        // is not replayed: the user holds the button again to record.
        new PermissionRequest(this, Arrays.asList(recordPermission), "权限申请", "温馨提醒：为了正常使用变声特效，需要您授权录制音频权限哦~")
                .requestPermissionAfterAlert();
    }
    @Override
    public void onRecordSuccess(String filePath) {
        XLYSoundTouchClient.SoundTouchListener.super.onRecordSuccess(filePath);
        Log.e("","");
    }

    @Override
    public void onTouchError(String error) {
        ToastUtils.showShort("变声失败");
    }

    /**
     * Queues message 1 so the duration text is updated on the handler's thread rather than the
     * calling one.
     */
    public void onPlay(int second) {
        mHandler.sendEmptyMessage(1);
        this.second  = second;
    }

    public void onPlayCompletion() {
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_pitch:
                viewBinding.tvPitch.setText(progress-50+"");
                break;
            case R.id.seekBar_rate:
                viewBinding.tvRate.setText(progress-50+"");
                break;
            case R.id.seekBar_tempo:
                viewBinding.tvTempo.setText(progress-50+"");
                break;

        }
        setVoiceData();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For users without VIP access, releasing any bar sends all three back to 50, which makes
        // every offset 0 through onProgressChanged. It then shows the VIP dialog instead of
        // playing.
        if(LocalCache.isPaySwitch() && !LocalCache.isVIP(getActivity())){
            viewBinding.seekBarPitch.setProgress(50);
            viewBinding.seekBarRate.setProgress(50);
            viewBinding.seekBarTempo.setProgress(50);
            DialogUtil.showVIPJumpDialog(getActivity());
            return;
        }
        onClickPlay();
    }


    private void initClickEvent() {
        viewBinding.btnPlay.setOnClickListener(view -> onClickPlay());

        viewBinding.btnChange2Child.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Boy.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Fast.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Ori.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Girl.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Bot.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Slow.setOnClickListener(view -> onClickPlay(view));
        viewBinding.btnChange2Tom.setOnClickListener(view -> onClickPlay(view));


        viewBinding.btnSaveFile.setOnClickListener(view -> onSaveClicked());
    }


    /**
     * Applies the current settings, switches to the playing icon and replays the recording through
     * playOld. The save button appears only after a first playback.
     */
    public void onClickPlay() {
        setVoiceData();
        viewBinding.btnPlay.setImageResource(R.drawable.icon_playing);
        soundTouchClient.playOld();
        viewBinding.btnSaveFile.setVisibility(View.VISIBLE);
    }
    /**
     * Each preset sets bar positions, and those produce the effect values through
     * onProgressChanged. For example, Slow puts tempo at 10, which is offset -40, giving -40/-50 *
     * -30 = -24. Only Child, Boy and Girl are checked for VIP, and they return before the
     * selection mark changes.
     */
    public void onClickPlay(View chooseButton) {
        switch (chooseButton.getId()){
            case R.id.btnChange2Child:
                if(LocalCache.isPaySwitch() && !LocalCache.isVIP(getActivity())){
                    DialogUtil.showVIPJumpDialog(getActivity());
                    return;
                }
                viewBinding.seekBarPitch.setProgress(61);
                viewBinding.seekBarRate.setProgress(57);
                viewBinding.seekBarTempo.setProgress(51);
                break;
            case R.id.btnChange2Boy:
                if(LocalCache.isPaySwitch() && !LocalCache.isVIP(getActivity())){
                    DialogUtil.showVIPJumpDialog(getActivity());
                    return;
                }
                viewBinding.seekBarPitch.setProgress(28);
                viewBinding.seekBarRate.setProgress(42);
                viewBinding.seekBarTempo.setProgress(57);
                break;
            case R.id.btnChange2Girl:
                if(LocalCache.isPaySwitch() && !LocalCache.isVIP(getActivity())){
                    DialogUtil.showVIPJumpDialog(getActivity());
                    return;
                }
                viewBinding.seekBarPitch.setProgress(77);
                viewBinding.seekBarRate.setProgress(57);
                viewBinding.seekBarTempo.setProgress(44);
                break;
            case R.id.btnChange2Bot:
                viewBinding.seekBarPitch.setProgress(14);
                viewBinding.seekBarRate.setProgress(30);
                viewBinding.seekBarTempo.setProgress(47);
                break;
            case R.id.btnChange2Tom:
                viewBinding.seekBarPitch.setProgress(55);
                viewBinding.seekBarRate.setProgress(62);
                viewBinding.seekBarTempo.setProgress(60);
                break;
            case R.id.btnChange2Fast:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(81);
                break;
            case R.id.btnChange2Slow:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(10);
                break;
            case R.id.btnChange2Ori:
                viewBinding.seekBarPitch.setProgress(50);
                viewBinding.seekBarRate.setProgress(50);
                viewBinding.seekBarTempo.setProgress(50);
                break;
        }
        ViewGroup checked = (ViewGroup) chooseButton;
        // 勾选图标是第一个子视图，或第一个子布局中的第一个子视图
        View checkedChildAt = checked.getChildAt(0);
        // Each preset button must be a ViewGroup whose check ImageView sits either as its first
        // child or as the first child of its first child. Any other layout fails the cast.
        ImageView iv = checkedChildAt instanceof ViewGroup ? (ImageView) ((ViewGroup) checkedChildAt).getChildAt(0) : (ImageView) checkedChildAt;
        iv.setImageResource(R.drawable.icon_check);
        // The mark is cleared on the previous choice only when it differs from this one, so
        // tapping the same preset twice keeps its mark.
        if(lastChecked!=null && lastChecked.getId()!=chooseButton.getId()) {  //不是当前choosebutton
            View lastCheckedChildAt = lastChecked.getChildAt(0);
            ImageView lastIv = lastCheckedChildAt instanceof ViewGroup ? (ImageView) ((ViewGroup) lastCheckedChildAt).getChildAt(0) : (ImageView) lastCheckedChildAt;
            lastIv.setImageResource(R.color.transparent);
        }
        lastChecked = checked;

        onClickPlay();
    }
    /**
     * The preset last marked as checked. It starts as null, so the first selection has nothing to
     * clear.
     */
    private ViewGroup lastChecked;


    public void onSaveClicked() {
        new InputDialog(getActivity(), XSEUtils.decode("kmH1gZM1qvgYsuQihhLWxwV1PoN%2Fg%3D%3D"), "给语音取个名称，方便查找哟", "确定", "取消", new InputDialog.OnOkListener() {
            @Override
            public void onInputBack(InputDialog dialog, String content) {
                // An empty name shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (content.length() == 0) {
                    ToastUtils.showShort(XSEUtils.decode("McysfpDXAqbnvTfJ4y2qTOn6onY3jRrz29pKFUDKrDCFOR2oVz6PxNi5J5heJygNhobOuhk"));
                    return;
                }
                doSaveAudio(content);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Copies the processed cache file into myAudioFold. The listener returns true, so a file with
     * the same name there is overwritten. Database records are written only if the copy succeeds.
     */
    private void doSaveAudio(String fileName) {
        // A '/' in the name would leave the folder, so it is saved as '_' in the file name.
        String newFileName = myAudioFold + "/" + fileName.replace('/', '_') + XSEUtils.decode("UeXJQw11qprM2WWy3KG98R0yMbDCg%3D%3D");
        if (FileUtils.copy(SoundTouchThread.cache_file, newFileName, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace(File srcFile, File destFile) {
                return true;
            }
        })) {
            Box<StarFolderVO> boxStarFolder = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
            // Takes the first folder flagged as system. The query must return at least one such
            // folder, because get(0) is called on the result.
            StarFolderVO systemFolder = boxStarFolder.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);

            AudioVO audioVO = new AudioVO();
            audioVO.setSortIndex(LocalCache.getAndPlusSortIndex(getActivity()));
            audioVO.setName(fileName);
            audioVO.setAlbum_name(systemFolder.getName());
            audioVO.setAlbum_id(systemFolder.getId());
            audioVO.setUrl(newFileName);

            systemFolder.getAudios().add(audioVO);

            Box<AudioVO> boxAudioVo = MyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class);
            // The audio is stored first and then the folder, so the folder's relation list, now
            // holding the new audio, is saved as well.
            boxAudioVo.put(audioVO);
            boxStarFolder.put(systemFolder);

            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("保存成功")
                    .setContentText(XSEUtils.decode("VyJQVEwvKqYkyf1h44h53MEhpts15ziOMRow1Mc4czr43VM3gyrizegGUZPNoJRELd7FyeI"))
                    .setCancelText("知道啦")
                    .setConfirmText("查看")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Loads the system folder again, sets its id to MY_VOICE_ALBUM_ID on
                            // this in-memory copy only (it is not put), and opens the detail
                            // screen with it. Any exception is printed and the dialog does nothing
                            // more.
                            try {
                                Box<StarFolderVO> boxStarFolder = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
                                StarFolderVO systemFolder = boxStarFolder.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
                                systemFolder.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
                                StarDetailActivity.start(getActivity(), systemFolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("保存失败")
                    .setContentText("失败的可能原因：1.手机存储空间不足；2.手机系统不兼容\n建议重启软件重试")
                    .setConfirmText("知道啦")
                    .show();
        }
    }

    /**
     * Worked out once when the class loads, from the static external path and the package name. It
     * is shared by every instance and is the folder that doSaveAudio writes into.
     */
    public static String myAudioFold = Utils.localExternalPath + "/" + AppUtils.getAppPackageName();
}
