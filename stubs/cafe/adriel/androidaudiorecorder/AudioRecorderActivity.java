// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder): the recorder screen, MIC PCM 16-bit to a WAV file.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import omrecorder.AudioRecordConfig;
import omrecorder.PullableSource;

/**
 * The library's recorder screen also shows a waveform, a timer and playback controls, and the user
 * saves from it; this stub offers one start/stop button and finishes as soon as recording stops,
 * with RESULT_OK unless writing failed.
 */
public class AudioRecorderActivity extends Activity {
    private String filePath;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private AudioSource source;
    private Button recordButton;
    private volatile boolean recording;
    private Thread thread;
    private IOException error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, 0xFF3F51B5));
        recordButton = new Button(this);
        recordButton.setText("开始");
        recordButton.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        root.addView(recordButton);
        setContentView(root);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private void startRecording() {
        PullableSource pullable = new PullableSource.Default(new AudioRecordConfig.Default(source.getSource(),
                AudioFormat.ENCODING_PCM_16BIT, channel.getChannel(), sampleRate.getSampleRate()));
        recording = true;
        recordButton.setText("停止");
        thread = new Thread(() -> record(pullable));
        thread.start();
    }

    /** Writes PCM after a 44-byte header that is filled in once the length is known. */
    private void record(PullableSource pullable) {
        AudioRecord audioRecord = pullable.preparedToBePulled();
        byte[] buffer = new byte[pullable.pullSizeInBytes()];
        try (RandomAccessFile out = new RandomAccessFile(new File(filePath), "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
            writeWavHeader(out, (int) out.length() - 44);
        } catch (IOException e) {
            error = e;
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private void writeWavHeader(RandomAccessFile out, int dataLength) throws IOException {
        int channels = channel.getCount(), rate = sampleRate.getSampleRate();
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataLength));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate * channels * 2));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataLength));
    }

    private void stopThread() {
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void stopRecording() {
        stopThread();
        setResult(error == null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (recording) {
            stopThread();
        }
        new File(filePath).delete();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
