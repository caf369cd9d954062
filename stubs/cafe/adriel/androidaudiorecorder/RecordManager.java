// Stand-in for the recorder library's RecordManager (cafe.adriel.androidaudiorecorder): init only.
package cafe.adriel.androidaudiorecorder;

import android.app.Application;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: recording runs in AudioRecorderActivity with its own AudioRecord. */
    public void init(Application application, boolean showLog) {
    }
}
