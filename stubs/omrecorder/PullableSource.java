// Stand-in for OmRecorder (omrecorder): an AudioRecord to pull PCM from, with the optional effects.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    /** A started AudioRecord. */
    AudioRecord preparedToBePulled();

    int pullSizeInBytes();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int pullSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.pullSize = Math.max(AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding()), 2048);
        }

        public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.source(), config.frequency(), config.channelPositionMask(), config.audioEncoding(), pullSize);
            record.startRecording();
            return record;
        }

        public int pullSizeInBytes() {
            return pullSize;
        }
    }

    class NoiseSuppressor implements PullableSource {
        private final PullableSource source;

        public NoiseSuppressor(PullableSource source) {
            this.source = source;
        }

        public AudioRecord preparedToBePulled() {
            AudioRecord record = source.preparedToBePulled();
            if (android.media.audiofx.NoiseSuppressor.isAvailable()) {
                android.media.audiofx.NoiseSuppressor.create(record.getAudioSessionId());
            }
            return record;
        }

        public int pullSizeInBytes() {
            return source.pullSizeInBytes();
        }
    }

    class AutomaticGainControl implements PullableSource {
        private final PullableSource source;

        public AutomaticGainControl(PullableSource source) {
            this.source = source;
        }

        public AudioRecord preparedToBePulled() {
            AudioRecord record = source.preparedToBePulled();
            if (android.media.audiofx.AutomaticGainControl.isAvailable()) {
                android.media.audiofx.AutomaticGainControl.create(record.getAudioSessionId());
            }
            return record;
        }

        public int pullSizeInBytes() {
            return source.pullSizeInBytes();
        }
    }
}
