/*
 * Shows recordings in a list and plays one of them at a time with a MediaPlayer. A row click goes
 * through itemClick. Based on playStatus, itemClick starts, pauses, resumes or switches playback,
 * and the row's icon and seek bar follow. The fields currentItem, currentViewBinding, mediaPlayer,
 * playProgress, playStatus, timer and handler are shared by every playback method, and
 * onBindViewHolder reattaches the playing row as rows are recycled. When the call-recording
 * feature is not free or usable, a delayed handler task stops longer recordings at a configured
 * limit and then asks the user to log in or buy membership.
 */
package com.solneto.phonerecording.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.database.RecordFile;
import com.solneto.phonerecording.databinding.RvCommonRecordBinding;
import com.solneto.phonerecording.utils.VipUtils;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.FormatUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 录音列表适配器
 */
public class CommonRecordAdapter extends BaseBindingAdapter<RvCommonRecordBinding, RecordFile> {

    /**
     * Receives the share, remark and delete choices from the options dialog. It may be null; those
     * choices then do nothing, except that delete still removes the row.
     */
    CommonRecordListener listener;

    /**
     * A row shows the play icon while its recording is paused or stopped, and the pause icon while
     * it plays.
     */
    Drawable playImage;
    Drawable pauseImage;

    /**
     * The record being played or paused, and the row views showing it; both are null when nothing
     * has been started or after stopMp3, and the row views also while its row is recycled.
     */
    RecordFile currentItem;
    RvCommonRecordBinding currentViewBinding;
    /**
     * Player for currentItem. It is null before the first play, after natural completion, after
     * the time-limit cutoff and after stopMp3.
     */
    MediaPlayer mediaPlayer;
    /**
     * Elapsed playback in milliseconds, counted by adding PROGRESS_OFFSET on each timer tick
     * rather than read from the player. Pause keeps it; play, completion and stop set it back to
     * 0.
     */
    int playProgress = 0;
    /**
     * Used both as the tick interval in milliseconds and as the amount added per tick, so 50 ticks
     * add 1000 ms.
     */
    private final static int PROGRESS_OFFSET = 20;
    /**
     * Chooses what itemClick does when the current row is clicked, and which icon a rebound
     * current row shows.
     */
    PlayStatusEnum playStatus = PlayStatusEnum.STOPED;
    /**
     * Subscription of the progress ticker. Pause, completion, the cutoff and stopMp3 each dispose
     * it and set it to null.
     */
    Disposable timer;
    /**
     * Holds the delayed time-limit stop. Its queue is cleared on every play and stop, so a cutoff
     * scheduled for an earlier recording cannot fire during a new one.
     */
    Handler handler;

    public CommonRecordAdapter(Context context) {
        super(context);
        playImage = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_grey);
        pauseImage = ContextCompat.getDrawable(context, R.drawable.ic_pause_grey);
        // Uses the main looper so the delayed cutoff runs on the UI thread, where it updates row
        // views.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public BindingViewHolder<RvCommonRecordBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_common_record, parent, false);
        return new BindingViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RvCommonRecordBinding> holder, final int position) {
        // A null entry is allowed; the else branch then blanks the text fields.
        RecordFile item = list.get(position);
        RvCommonRecordBinding binding = holder.itemBinding;
        if (item != null) {
            binding.fileNameText.setText(item.getTitle());
            binding.fileDateAddedText.setText(FormatUtils.formatYMDHM(item.getCreateTime()));
            binding.fileLengthText.setText(FormatUtils.formatFileSize(item.getFileSize()));
            // The seek bar maximum is the duration in milliseconds, the same unit as playProgress.
            binding.attachedSeekBar.setMaxVal(item.getDuration());

            // Rows are recycled, so only the row matching currentItem shows live progress and the
            // pause icon, and becomes the row the timer draws on; every other row is reset to zero
            // and the play icon, and a recycled playing row is no longer drawn on.
            if (item.equals(currentItem)) {//这是正在处理的录音条目
                currentViewBinding = binding;
                binding.attachedSeekBar.setProgress(playProgress);
                switch (playStatus) {
                    case PLAYING:
                        binding.recordListImage.setImageDrawable(pauseImage);
                        break;
                    case PAUSED:
                        binding.recordListImage.setImageDrawable(playImage);
                        break;
                    case STOPED:
                        binding.recordListImage.setImageDrawable(playImage);
                        break;
                    default:
                        break;
                }
            } else {
                if (binding == currentViewBinding) {
                    currentViewBinding = null;
                }
                binding.attachedSeekBar.setProgress(0L);
                binding.recordListImage.setImageDrawable(playImage);
                binding.playProgressText.setText("");
            }

            // Replaces the file size written above with the duration. Milliseconds are divided by
            // 1000 before formatting, e.g. 95000 becomes 95 seconds.
            binding.fileLengthText.setText(FormatUtils.formatTime((int)item.getDuration()/1000));

            // The click lambdas capture this bind's item, binding and position, so clicks always
            // act on what the row showed when it was last bound.
            binding.recordItemRootView.setOnClickListener(v -> itemClick(item, binding));
            binding.ivMore.setOnClickListener(v -> moreClick(item, binding, position));
        } else {
            binding.fileNameText.setText("");
            binding.fileDateAddedText.setText("");
            binding.fileLengthText.setText("");
        }
    }

    /**
     * The click listener that calls this ignores the returned value.
     */
    private boolean moreClick(RecordFile item, RvCommonRecordBinding binding, final int position) {
        showFileOptionDialog(item, binding, position);
        return true;
    }

    /**
     * The first click on any row starts playback. A click on a different row first calls stopMp3,
     * which sets STOPED, so the switch then plays the new row. Repeated clicks on the same row
     * pause, resume, or replay it after completion. Here the item check compares references, while
     * onBindViewHolder uses equals.
     */
    private void itemClick(RecordFile item, RvCommonRecordBinding binding) {

        if (currentItem == null) {//播放新音频
            currentItem = item;
            currentViewBinding = binding;
            playMp3();
        } else {
            if (item != currentItem) {//播放新的音频
                stopMp3();
            }

            // Set again even for the same item, so the clicked binding becomes the row the timer
            // draws on.
            currentItem = item;
            currentViewBinding = binding;

            switch (playStatus) {
                case PLAYING:
                    pauseMp3();
                    break;
                case PAUSED:
                    resumeMp3();
                    break;
                case STOPED:
                    playMp3();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Disposing the ticker freezes playProgress at its current value; resumeMp3 continues counting
     * from there.
     */
    public void pauseMp3() {
        playStatus = PlayStatusEnum.PAUSED;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(playImage);
        }
    }

    /**
     * Starts a new ticker from the frozen playProgress. The cutoff posted by playMp3 is not posted
     * again here.
     */
    public void resumeMp3() {
        playStatus = PlayStatusEnum.PLAYING;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            updateProgress();
        }
        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
        }
    }

    /**
     * Clears any pending cutoff, then builds a player for currentItem's file. MediaPlayer.create
     * returns null when the file cannot be opened; only a toast is then shown and playStatus is
     * left as it was. The success path uses currentViewBinding without a null check.
     */
    public void playMp3() {
        handler.removeCallbacksAndMessages(null);
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(currentItem.getFilePath())));
        if (mediaPlayer != null) {
            // On natural end, the player is released and the row is reset, but currentItem stays
            // set. A later click on the same row therefore finds STOPED and plays it again from
            // the start.
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
                playStatus = PlayStatusEnum.STOPED;
                playProgress = 0;

                if (currentViewBinding != null) {
                    currentViewBinding.recordListImage.setImageDrawable(playImage);
                    currentViewBinding.attachedSeekBar.setProgress(0L);
                    currentViewBinding.playProgressText.setText("");
                }
                if (timer != null) {
                    timer.dispose();
                    timer = null;
                }
            });

            mediaPlayer.start();
            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
            currentViewBinding.attachedSeekBar.setProgress(0L);
            playStatus = PlayStatusEnum.PLAYING;
            playProgress = 0;
            updateProgress();

            // Runs after the player starts, so the limit check can read its duration.
            stopPlayAfter30Seconds();
        } else {
            ToastUtils.show("播放失败");
        }

    }

    /**
     * Schedules nothing when the feature is free or usable for this user, or when no player
     * exists.
     */
    private void stopPlayAfter30Seconds() {
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        // The limit in seconds comes from the cached config and defaults to 30.
        int duration = CacheUtils.getConfigInt("acr_novip_play_duration", 30);
        // Only recordings longer than the limit get a cutoff. With 30, a 45000 ms file stops at
        // 30000 ms, while a 25000 ms file plays to its end.
        if (mediaPlayer.getDuration() > duration * 1000) {
            // 未开通会员，只允许播放配置的时长（默认30s）
            // Delay is the configured limit in seconds times 1000, e.g. 30 gives 30000 ms. The
            // field is checked again when the delay ends because playback may already have ended
            // or been stopped.
            handler.postDelayed(() -> {
                //停止播放
                if(mediaPlayer == null) {
                    return;
                }
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playStatus = PlayStatusEnum.STOPED;
                    playProgress = 0;

                    if (currentViewBinding != null) {
                        currentViewBinding.recordListImage.setImageDrawable(playImage);
                        currentViewBinding.attachedSeekBar.setProgress(0L);
                        currentViewBinding.playProgressText.setText("");
                    }
                    if (timer != null) {
                        timer.dispose();
                        timer = null;
                    }
                    // A user who is not logged in is sent to login instead of the purchase prompt.
                    if (!CacheUtils.isLogin()) {
                        ToastUtils.show("还未登录，请先登录");
                        LoginActivity.startActivity(context);
                        return;
                    }
                    VipUtils.showBuyVipTip(context, "温馨提示",
                            "非会员只能免费听前" + duration + "秒的内容,如需听完整的录音内容请购买会员。",
                            FeatureEnum.CALL_RECORDING);
                } catch (Exception e) {
                    // Any failure while stopping or prompting is only logged.
                    LogUtils.e(e);
                }

            }, duration * 1000);
        }
    }

    /**
     * PAUSED keeps the player and playProgress; STOPED means no player exists and a click starts
     * from zero.
     */
    public enum PlayStatusEnum {
        PLAYING,
        PAUSED,
        STOPED
    }

    public CommonRecordListener getListener() {
        return listener;
    }

    public void setListener(CommonRecordListener listener) {
        this.listener = listener;
    }

    /**
     * 录音条目操作（分享、备注、删除）回调接口
     */
    public interface CommonRecordListener {
        void shareClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position);

        void remarkClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position);

        void deleteClicked(RecordFile recordFile, RvCommonRecordBinding binding, int position);
    }

    /**
     * Emits a tick every 20 ms on the computation scheduler and draws on the main thread. Ticks
     * dropped by onBackpressureDrop never reach map, so they add nothing to playProgress. The
     * value always grows, so distinctUntilChanged lets every tick through.
     */
    private void updateProgress() {
        timer = Flowable.interval(PROGRESS_OFFSET, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .map(aLong -> {
                    // playProgress is changed on the computation thread here and read on the main
                    // thread below.
                    playProgress += PROGRESS_OFFSET;
                    return playProgress;
                }).distinctUntilChanged()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Number>() {
                    @Override
                    public void accept(Number integer) throws Exception {
                        // While the playing row is scrolled away and recycled, nothing is drawn,
                        // but the count keeps going.
                        if (currentItem != null && currentViewBinding != null) {
                            currentViewBinding.attachedSeekBar.setProgress(playProgress);
                            // Milliseconds are divided by 1000 to get whole seconds, e.g. 61240
                            // shows as 61.
                            currentViewBinding.playProgressText.setText(FormatUtils.formatTime(playProgress / 1000));
                        }
                    }
                });
    }

    /**
     * Cancels the pending cutoff, releases the player, disposes the ticker, resets the row and
     * clears currentItem, so the next click starts fresh. Each step checks for null, so with
     * nothing playing only the state fields are reset.
     */
    public void stopMp3() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // A paused player is released without calling stop first.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }

        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(playImage);
            currentViewBinding.attachedSeekBar.setProgress(0L);
            currentViewBinding.playProgressText.setText("");
        }
        playStatus = PlayStatusEnum.STOPED;
        playProgress = 0;


        currentViewBinding = null;
        currentItem = null;
    }


    /**
     * Indices 0, 1 and 2 of the menu map to share, remark and delete, in the order they are added.
     */
    public void showFileOptionDialog(final RecordFile item, final RvCommonRecordBinding binding, final int position) {
        List<CharSequence> menuList = new ArrayList<>();
        menuList.add("分享");
        menuList.add("备注");
        menuList.add("删除");
        final CharSequence menus[] = menuList.toArray(new CharSequence[menuList.size()]);

        //创建取消、操作按钮
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("操作");
        builder.setItems(menus, (dialog, which) -> {
            switch (which) {
                case 0:
                    if (listener != null) {
                        listener.shareClicked(item, binding, position);
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.remarkClicked(item, binding, position);
                    }
                    break;
                case 2:
                    //删除此项
                    list.remove(position);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.deleteClicked(item, binding, position);
                    }
                    break;
                default:
                    break;
            }
        });
        builder.setCancelable(true);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
        builder.show();
    }
}
