/*
 * Shows the list of recorded calls and plays one recording at a time through a single MediaPlayer
 * shared by all rows. The fields currentItem, currentViewBinding, playStatus, playProgress, timer
 * and mediaPlayer together hold that one playback session. itemClick moves the session through
 * play, pause, resume and stop, and onBindViewHolder re-attaches the session to a row or detaches
 * it as rows are recycled. A 20 ms Rx interval advances the progress count and redraws the current
 * row. A main-looper Handler can end playback after a configured trial length for users without
 * the feature. Row menu actions go to a CallRecordListener, except delete, which also removes the
 * row here first.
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
import com.solneto.phonerecording.core.db.RecordedFile;
import com.solneto.phonerecording.databinding.RvCallRecordBinding;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通话录音列表的适配器，支持播放录音
 */

public class CallRecordAdapter extends BaseBindingAdapter<RvCallRecordBinding, RecordedFile> {
    /**
     * Playback states held in playStatus; STOPED means no player is left to pause or resume, so
     * the next click starts over.
     */
    public enum PlayStatusEnum {
        PLAYING, PAUSED, STOPED
    }

    /**
     * Tick period of the progress timer in milliseconds, and also the amount playProgress grows
     * per tick, so progress is counted from ticks rather than read from the player.
     */
    private static final int PROGRESS_OFFSET = 20;

    Drawable playImage;
    Drawable pauseImage;
    /**
     * The one player for the whole list; it is null before the first play and after completion,
     * the trial cut-off or stopMp3.
     */
    MediaPlayer mediaPlayer;
    /**
     * Elapsed playback in milliseconds, kept on the adapter so a rebound row can restore its seek
     * bar.
     */
    int playProgress = 0;
    PlayStatusEnum playStatus = PlayStatusEnum.STOPED;
    /**
     * Recording the session belongs to; completion leaves it set with status STOPED, and only
     * stopMp3 clears it.
     */
    RecordedFile currentItem;
    /**
     * Row currently showing currentItem, or null once that row is recycled for another item; most
     * UI updates check it before drawing.
     */
    RvCallRecordBinding currentViewBinding;
    /**
     * Progress timer subscription, disposed and set to null on pause, stop, completion and trial
     * cut-off.
     */
    Disposable timer;
    CallRecordListener listener;
    /**
     * Runs the delayed trial cut-off; playMp3 and stopMp3 drop all its pending callbacks so an
     * older cut-off cannot stop a newer recording.
     */
    Handler handler;

    public CallRecordAdapter(Context context) {
        super(context);
        playImage = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_grey);
        pauseImage = ContextCompat.getDrawable(context, R.drawable.ic_pause_grey);
        // Bound to the main looper so the cut-off touches the player and views on the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public BindingViewHolder<RvCallRecordBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_call_record, parent, false);
        return new BindingViewHolder<RvCallRecordBinding>(view);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RvCallRecordBinding> holder, int position) {
        RecordedFile item = list.get(position);
        RvCallRecordBinding binding = holder.itemBinding;
        if (item != null) {
            binding.fileNameText.setText(item.getContact().getNameOrPhoneWithErrorWhenEmpty());
            // The second line shows the note when there is one, otherwise the phone number.
            binding.tvNote.setText(item.hasNote() ? item.getNote() : item.getContact().getPhoneNo());
            binding.fileDateAddedText.setText(FormatUtils.formatYMDHM(item.getRecordDate().getTime()));
            binding.fileLengthText.setText(FormatUtils.formatFileSize(item.getFile().length()));
            // Seek bar range is the duration in milliseconds, the same unit as playProgress.
            binding.attachedSeekBar.setMaxVal(item.getDuration());
            // Rows are recycled, so only the row holding the current item gets back its progress
            // and play or pause icon, and becomes the row the timer draws on. Every other row is
            // reset, and a recycled playing row is no longer drawn on.
            if (item.equals(currentItem)) {
                // A recycled row that now shows the current item becomes the row the timer draws
                // on.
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
                }
            } else {
                // Only clear the session row when this view belonged to it; it now shows a
                // different item.
                if (binding == currentViewBinding) {
                    currentViewBinding = null;
                }
                binding.attachedSeekBar.setProgress(0L);
                binding.recordListImage.setImageDrawable(playImage);
                binding.playProgressText.setText("");
            }
            // The file size text set above is replaced by the duration in seconds: 95000 ms gives
            // formatTime(95).
            binding.fileLengthText.setText(FormatUtils.formatTime((int) (item.getDuration() / 1000L)));
            // Listeners are set again on every bind so each click carries this row's item and
            // binding.
            binding.recordItemRootView.setOnClickListener(view -> itemClick(item, binding));
            binding.ivMore.setOnClickListener(view -> {
                // position is the one at bind time; the delete path relies on a full refresh to
                // rebind rows with new positions.
                moreClick(item, binding, position);
            });
        } else {
            // A null item leaves the row blank and keeps the old click listeners.
            binding.fileNameText.setText("");
            binding.fileDateAddedText.setText("");
            binding.fileLengthText.setText("");
        }
    }

    /**
     * Opens the per-row option dialog.
     */
    private boolean moreClick(RecordedFile item, RvCallRecordBinding binding, int position) {
        showFileOptionDialog(item, binding, position);
        return true;
    }

    /**
     * A click on the same item toggles its state; a click on another item goes through stopMp3,
     * which resets playStatus to STOPED, so the switch below takes the STOPED branch and starts
     * the new file from zero.
     */
    private void itemClick(RecordedFile item, RvCallRecordBinding binding) {
        if (currentItem == null) {
            // 当前没有选中的录音，直接播放
            currentItem = item;
            currentViewBinding = binding;
            playMp3();
        } else {
            // 点击了不同的文件，先停止当前播放
            if (item != currentItem) {
                stopMp3();
            }
            currentItem = item;
            currentViewBinding = binding;
            switch (playStatus) {
                case PLAYING:
                    // 正在播放的话，直接暂停
                    pauseMp3();
                    break;
                case PAUSED:
                    //暂停状态下，直接恢复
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
     * 暂停播放
     */
    public void pauseMp3() {
        // Status is set before the player check, so the session reads as paused even without a
        // player.
        playStatus = PlayStatusEnum.PAUSED;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (timer != null) {
            // Disposing the timer freezes playProgress; resumeMp3 starts a new interval that goes
            // on from that value.
            timer.dispose();
            timer = null;
        }
        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(playImage);
        }
    }

    /**
     * 恢复播放
     */
    public void resumeMp3() {
        playStatus = PlayStatusEnum.PLAYING;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // A fresh interval is subscribed; playProgress is not reset, so the count carries on
            // from the pause point.
            updateProgress();
        }
        if (currentViewBinding != null) {
            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
        }
    }

    /**
     * 开始播放
     */
    public void playMp3() {
        // Drops any pending trial cut-off from earlier playback before the new player is made.
        handler.removeCallbacksAndMessages(null);
        // MediaPlayer.create returns null when the file cannot be prepared, which leads to the
        // failure toast below.
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(currentItem.getFile()));
        if (mediaPlayer != null) {
            // On completion the player is released and status reset, but currentItem stays set, so
            // clicking the same row again plays from the start.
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
            // Relies on itemClick having set currentViewBinding just before this call.
            currentViewBinding.recordListImage.setImageDrawable(pauseImage);
            currentViewBinding.attachedSeekBar.setProgress(0L);
            playStatus = PlayStatusEnum.PLAYING;
            playProgress = 0;
            updateProgress();
            // The cut-off is scheduled only after start, measured from the moment playback begins.
            stopPlayAfter30Seconds();
        } else
            ToastUtils.show("播放失败");
    }

    /**
     * 非会员在配置的试听时长（默认30秒）后停止播放
     */
    private void stopPlayAfter30Seconds() {
        // Users for whom the feature is free or allowed never get a cut-off.
        if (CacheUtils.isFreeOrCanUse(FeatureEnum.CALL_RECORDING)) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        // Trial length in seconds from configuration, 30 when unset.
        int count = CacheUtils.getConfigInt("acr_novip_play_duration", 30);
        // Only recordings longer than the trial are cut: with count 30 the limit is 30000 ms, so a
        // 95000 ms file stops at 30 s and a 20000 ms file plays through.
        if (mediaPlayer.getDuration() > count * 1000) {
            handler.postDelayed(() -> {
                // The player may already be gone by now, for example after completion released it.
                if (mediaPlayer != null) {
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
                        // Without a login the user is sent to log in; otherwise a purchase prompt
                        // shows the trial length.
                        if (!CacheUtils.isLogin()) {
                            ToastUtils.show("还未登录，请先登录");
                            LoginActivity.startActivity(context);
                            return;
                        } else {
                            VipUtils.showBuyVipTip(context, "温馨提示",
                                    "非会员只能免费听前" + count + "秒的内容,如需听完整的录音内容请购买会员。",
                                    FeatureEnum.CALL_RECORDING);
                        }
                    } catch (Exception e) {
                        // Failures from stop, release or the prompt are logged and not rethrown.
                        LogUtils.e(e);
                    }
                }
            }, count * 1000);
        }
    }

    public CallRecordListener getListener() {
        return listener;
    }

    public void setListener(CallRecordListener listener) {
        this.listener = listener;
    }

    /**
     * 按频率更新进度条
     */
    private void updateProgress() {
        // Stores a new subscription in timer each call; the interval emits every 20 ms while
        // playing.
        timer = Flowable.interval(PROGRESS_OFFSET, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .map(count -> {
                    // Runs on the computation thread: each tick adds 20, so after 50 ticks
                    // playProgress is 1000 and the text shows formatTime(1).
                    playProgress += PROGRESS_OFFSET;
                    return playProgress;
                })
                .distinctUntilChanged()  //重复情况下不会触发
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Number>() {
                    @Override
                    public void accept(Number number) throws Exception {
                        // Skips drawing while the current row has been recycled away.
                        if (currentItem != null && currentViewBinding != null) {
                            currentViewBinding.attachedSeekBar.setProgress(playProgress);
                            currentViewBinding.playProgressText.setText(FormatUtils.formatTime(playProgress / 1000));
                        }
                    }
                });
    }

    /**
     * Stops playback only when the given row is the one playing; used before a record is deleted.
     */
    public void stopMp3IfCurrent(RvCallRecordBinding binding) {
        if (binding != null && binding == currentViewBinding) {
            stopMp3();
        }
    }

    /**
     * 停止播放
     */
    public void stopMp3() {
        // Removes the pending trial cut-off with everything else on the handler.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // stop() is called only while playing, but the player is released in every case.
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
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
        // Clearing both fields ends the session, so the next itemClick takes its first branch.
        currentViewBinding = null;
        currentItem = null;
    }

    /**
     * 弹出文件操作对话框
     */
    public void showFileOptionDialog(RecordedFile file, RvCallRecordBinding binding, final int position) {
        // The order of these entries fixes the which index handled in the switch below.
        List<String> menus = new ArrayList<>();
        menus.add("分享");
        menus.add("编辑号码");
        menus.add("备注");
        menus.add("删除");

        CharSequence[] menuArray = menus.toArray(new CharSequence[menus.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("操作");
        builder.setItems(menuArray, (dialog, which) -> {
            switch (which) {
                case 0: // 分享
                    if (listener != null) {
                        listener.shareClicked(file, binding, position);
                    }
                    break;
                case 1: //编辑号码
                    if (listener != null) {
                        listener.editPhoneNumberClick(file, binding, position);
                    }
                    break;
                case 2: //备注
                    if (listener != null) {
                        listener.remarkClicked(file, binding, position);
                    }
                    break;
                case 3: //删除
                    // The row is removed from the list before the listener is told, and the full
                    // refresh rebinds every row so captured positions match the list again.
                    list.remove(position); //然后通知适配器进行更改
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.deleteClicked(file, binding, position);
                    }
                    break;
            }
        });
        builder.setCancelable(true);
        builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }

    /**
     * Row menu callbacks; each gets the record, its row binding and the position captured at bind
     * time.
     */
    public interface CallRecordListener {
        void shareClicked(RecordedFile file, RvCallRecordBinding binding, int position);

        void remarkClicked(RecordedFile file, RvCallRecordBinding binding, int position);

        void editPhoneNumberClick(RecordedFile file, RvCallRecordBinding binding, int position);

        void deleteClicked(RecordedFile file, RvCallRecordBinding binding, int position);
    }
}
