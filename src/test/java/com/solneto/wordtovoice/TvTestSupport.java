/*
 * Static helpers shared by the text-voice tests. startServer starts CoreServer on the port taken
 * from the app's base URL. login makes a fresh account through autoLogin and caches its
 * credentials and login data, all synchronously. The remaining helpers wrap Robolectric for
 * waiting on the main looper, running Room work on a worker thread, laying out list rows, pressing
 * dialog buttons and registering audio files with the MediaPlayer shadow.
 */
package com.solneto.wordtovoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.AutoLoginDto;
import com.solneto.xbqcore.net.common.dto.LoginDto;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.CacheUtils;
import com.pribevel.textvoice.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.CoreServer;

/** What the text-voice tests share: the app server stand-in, login, waiting, finding views. */
public class TvTestSupport {
    public static void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.core_api_base_url);
        // Only the port is read from core_api_base_url, so the app's HTTP calls reach CoreServer.
        // The start is wrapped in XmbTests.retry.
        com.xmb.mta.util.XmbTests.retry(() -> CoreServer.start(Uri.parse(url).getPort()));
    }

    public static void login() {
        // System.nanoTime makes the device id differ on every call, so each test gets its own
        // account. The UserPassword from the answer goes to the overload below.
        login(HttpUtils.getService(CommonApiService.class).autoLogin(new AutoLoginDto("tv-" + System.nanoTime())).getData());
    }

    public static void login(UserPassword up) {
        // The credentials are cached with the flag true before the login call, and the login data
        // returned by that call is what the screens read through CacheUtils.
        CacheUtils.setUserNamePassword(up.getUserName(), up.getPassword(), true);
        CacheUtils.setLoginData(HttpUtils.getService(CommonApiService.class).login(new LoginDto(up.getUserName(), up.getPassword())).getData());
    }

    /** Runs the main looper until the condition holds (worker threads post their results there). */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The condition is checked before the deadline, so a condition that holds at the deadline
        // still passes. An exception thrown by the condition propagates at once.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling runs every task already due on the main looper, which is where worker results
            // are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** Runs store work off the main thread, as Room requires. */
    public static <T> T bg(Callable<T> work) throws Exception {
        // get() blocks the caller until the work ends and rethrows its failure wrapped in an
        // ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The n-th laid-out row of a list. */
    public static View row(ViewGroup list, int n) {
        // Measuring at exactly 1080x1920 and laying out makes the list create its child views.
        // getChildAt(n) counts attached children, which equals adapter position n only while the
        // list sits at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(n);
    }

    public static void clickDialogButton(int which) {
        AlertDialog d = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        // Idling afterwards runs the work the button's handler posted, such as a delete, before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the MediaPlayer shadow open a file, as a device player would. */
    public static void playable(File f, int durationMs) {
        // The media info is keyed by the data source built from the file's Uri, with the given
        // duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }
}
