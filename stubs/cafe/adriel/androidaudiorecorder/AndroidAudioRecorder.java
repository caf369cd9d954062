// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder): builder that opens the recorder screen for a result.
package cafe.adriel.androidaudiorecorder;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AndroidAudioRecorder {
    static final String EXTRA_FILE_PATH = "filePath", EXTRA_COLOR = "color", EXTRA_SOURCE = "source",
            EXTRA_CHANNEL = "channel", EXTRA_SAMPLE_RATE = "sampleRate", EXTRA_AUTO_START = "autoStart", EXTRA_KEEP_DISPLAY_ON = "keepDisplayOn";

    private final Fragment fragment;
    private final Intent intent;
    private int requestCode;

    private AndroidAudioRecorder(Fragment fragment) {
        this.fragment = fragment;
        this.intent = new Intent(fragment.getContext(), AudioRecorderActivity.class);
    }

    public static AndroidAudioRecorder with(Fragment fragment) {
        return new AndroidAudioRecorder(fragment);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        return this;
    }

    public AndroidAudioRecorder setColor(int color) {
        intent.putExtra(EXTRA_COLOR, color);
        return this;
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndroidAudioRecorder setSource(AudioSource source) {
        intent.putExtra(EXTRA_SOURCE, source);
        return this;
    }

    public AndroidAudioRecorder setChannel(AudioChannel channel) {
        intent.putExtra(EXTRA_CHANNEL, channel);
        return this;
    }

    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        intent.putExtra(EXTRA_SAMPLE_RATE, sampleRate);
        return this;
    }

    public AndroidAudioRecorder setAutoStart(boolean autoStart) {
        intent.putExtra(EXTRA_AUTO_START, autoStart);
        return this;
    }

    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        intent.putExtra(EXTRA_KEEP_DISPLAY_ON, keepDisplayOn);
        return this;
    }

    public void recordFromFragment() {
        fragment.startActivityForResult(intent, requestCode);
    }
}
