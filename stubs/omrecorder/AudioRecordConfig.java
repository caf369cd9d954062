// Stand-in for OmRecorder (omrecorder): the AudioRecord settings of a source.
package omrecorder;

public interface AudioRecordConfig {
    int source();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    class Default implements AudioRecordConfig {
        private final int source, audioEncoding, channelPositionMask, frequency;

        public Default(int source, int audioEncoding, int channelPositionMask, int frequency) {
            this.source = source;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        public int source() { return source; }

        public int audioEncoding() { return audioEncoding; }

        public int channelPositionMask() { return channelPositionMask; }

        public int frequency() { return frequency; }
    }
}
