// Stand-in for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder): AudioSampleRate model.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    /**
     * Only 16000 Hz here; the library offers more rates.
     */
    HZ_16000(16000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
