/*
 * Plays one saved audio file while showing its text and a live progress bar. initView reads the
 * title, content and file path from the launching intent, starts a MediaPlayer, and hands a
 * SeekBarThread to AppExecutors. That thread polls the player about every 80 ms and posts progress
 * bundles to audioProgressLiveData, and the observer applies them to the seek bar and clock. The
 * volatile isStop flag is shared by the player callbacks, the poller and onDestroy. Pausing,
 * completion and teardown set it, which ends the poll loop. Resuming clears it and starts a new
 * poller.
 */
package com.solneto.wordtovoice.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.utils.AudioUtils;
import com.solneto.xbqcore.utils.ShareFileUtils;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceActivityPlayVoiceBinding;

import java.io.File;
import java.text.DecimalFormat;

public class TextVoicePlayVoiceActivity extends BaseActivity<TextvoiceActivityPlayVoiceBinding, TextVoicePlayVoiceViewModel> {

    /**
     * Declared volatile so the poller on a background thread sees the player the UI thread
     * assigned.
     */
    volatile MediaPlayer mediaPlayer;

    String title;
    String filePath;
    String content;

    /**
     * True while playback is paused, finished or torn down. The poll loop exits once it reads
     * true.
     */
    volatile boolean isStop = false;

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_activity_play_voice;
    }

    @Override
    protected void initObservers() {
        viewModel.audioProgressLiveData.observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                // "seekBarPosition" is progress on a 0 to 1000 scale; "currentPosition" is
                // elapsed milliseconds.
                int seekBarProgress = bundle.getInt("seekBarPosition");
                int currentPosition = bundle.getInt("currentPosition");
                viewBinding.seekbarPlayProgress.setProgress(seekBarProgress);
                viewBinding.tvCurrentTime.setText(millisecondsToStr(currentPosition));
            }
        });
    }

    private void getBundle() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        filePath = getIntent().getStringExtra("filePath");
    }

    @Override
    protected void initView() {
        getBundle();
        getSupportActionBar().setTitle(title);
        viewBinding.tvContent.setText(newLines(content));
        viewBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //配音时长
        long duration = AudioUtils.getAudioInfo(filePath).getDuration();
        viewBinding.tvTotalTime.setText(millisecondsToStr(duration));

        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(filePath)));
        // create returns null when the file is missing or cannot be decoded.
        if (mediaPlayer == null) {
            showToast("播放失败");
            // The return skips the listener and poller setup below, all of which dereference
            // mediaPlayer.
            finish();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isStop = true;
                setPlayButtonDrawable(false);
                int position = mediaPlayer.getCurrentPosition();
                int max = mediaPlayer.getDuration();
                // At completion the position is close to the duration, so the bar ends near 1000.
                // For example, 120000 of 120000 ms gives 1000.
                int seekBarProgress = position * 1000 / max;
                Bundle bundle = new Bundle();
                bundle.putInt("seekBarPosition", seekBarProgress);
                bundle.putInt("currentPosition", position);
                viewModel.audioProgressLiveData.postValue(bundle);
            }
        });
        mediaPlayer.start();
        // isStop is cleared before the poller is submitted because the loop ends at once if it
        // reads true.
        isStop = false;
        setPlayButtonDrawable(true);

        //进度条线程
        AppExecutors.runNetworkIO(new SeekBarThread());

        viewBinding.ivPlay.setOnClickListener(v -> playOrPause());
        viewBinding.seekbarPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar's 0-to-max scale back to milliseconds. For example, progress 500 of
                // 1000 on a 200000 ms file seeks to 100000.
                int position = seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax();
                mediaPlayer.seekTo(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the share item twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_textvoice_play_voice, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareAudio();
            return true;
        }
        // Any item other than share is passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void shareAudio() {
        ShareFileUtils.shareFile(this, filePath);
    }

    private void setPlayButtonDrawable(boolean isPlay) {
        if (isPlay) {
            //true播放
            viewBinding.ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop_fill));
        } else {
            viewBinding.ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }

    }

    private void playOrPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                //暂停
                mediaPlayer.pause();
                // Setting isStop ends the current poll loop. Resuming in the else branch starts a
                // new one.
                isStop = true;
                setPlayButtonDrawable(false);
            } else {
                mediaPlayer.start();
                isStop = false;
                setPlayButtonDrawable(true);
                //进度条线程
                AppExecutors.runNetworkIO(new SeekBarThread());
            }
        }
    }

    /**
     * Formats the time as HH:MM:SS with at least two digits per field, and leftover milliseconds
     * are truncated. For example, 3725000 ms is 3725 s, which gives 01:02:05.
     */
    private String millisecondsToStr(long milliseconds) {
        long seconds = milliseconds / 1000;

        long hour = seconds / 3600;
        long mins = seconds % 3600 / 60;
        long secs = seconds % 3600 % 60;
        DecimalFormat df = new DecimalFormat("00");
        return df.format(hour) + ":" + df.format(mins) + ":" + df.format(secs);
    }

    //进度条线程
    class SeekBarThread implements Runnable {

        @Override
        public void run() {
            // Only position and duration are read under the lock. The scaling and posting happen
            // outside it, so onDestroy waits on at most two getter calls.
            while (mediaPlayer != null && !isStop) {
                int position;
                int max;
                // onDestroy sets isStop and releases the player under the same lock.
                synchronized (TextVoicePlayVoiceActivity.this) {
                    if (isStop) {
                        break;
                    }
                    position = mediaPlayer.getCurrentPosition();
                    max = mediaPlayer.getDuration();
                }
                // Scales the position to 0..1000. For example, 30000 ms into a 120000 ms file
                // gives 250.
                int seekBarProgress = position * 1000 / max;

                Bundle bundle = new Bundle();
                bundle.putInt("seekBarPosition", seekBarProgress);
                bundle.putInt("currentPosition", position);
                // postValue is used because this runs off the main thread, where LiveData.setValue
                // may not be called.
                viewModel.audioProgressLiveData.postValue(bundle);

                try {
                    // An 80 ms pause gives about 12 updates a second. An interrupt is only logged,
                    // and the loop keeps going.
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    private String newLines(String str) {
        // Adds a line break after each ASCII or full-width comma, semicolon, question mark and
        // exclamation mark, and after the full-width and ideographic stops. Each space also
        // becomes a break, so "你好，世界" becomes "你好，\n世界".
        return str.replace(",", ",\n")
                .replace("，", "，\n")
                .replace("．", "．\n")
                .replace("。", "。\n")
                .replace(" ", "\n")
                .replace(";", ";\n")
                .replace("；", "；\n")
                .replace("?", "?\n")
                .replace("？", "？\n")
                .replace("!", "!\n")
                .replace("！", "！\n");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // A player that is still playing is stopped first. A paused or completed player
                // goes straight to release.
                mediaPlayer.stop();
            }
            // isStop is set and the player released under the lock the progress loop queries it
            // under, so the loop never queries a released player.
            synchronized (this) {
                isStop = true;
                mediaPlayer.release();
            }
        }
    }
}
