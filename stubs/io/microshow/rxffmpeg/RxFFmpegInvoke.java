// Stand-in for RxFFmpeg's RxFFmpegInvoke: hands the command to Debian's ffmpeg.
package io.microshow.rxffmpeg;

import java.io.File;
import java.util.Arrays;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Blocks until ffmpeg ends; returns its exit code (argv[0] is "ffmpeg"). */
    public int runCommand(String[] command, IFFmpegListener listener) {
        try {
            String[] cmd = Arrays.copyOf(command, command.length);
            cmd[0] = "ffmpeg";
            // Output is discarded and onProgress and onCancel are never called, while RxFFmpeg
            // reports progress as ffmpeg runs.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            p.getOutputStream().close();
            int code = p.waitFor();
            if (listener != null) {
                if (code == 0) listener.onFinish(); else listener.onError("ffmpeg exit " + code);
            }
            return code;
        } catch (Exception e) {
            if (listener != null) listener.onError(e.getMessage());
            return -1;
        }
    }
}
