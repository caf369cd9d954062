/*
 * Robolectric tests that drive the text-to-voice screens: the main tabs, the sample list into the
 * player, the menu into the editor, saved works with play and delete, the player itself, the me
 * page logged out and logged in, and the start screen's login. Before each test, setUp starts
 * CoreServer so that the network calls the screens make get answers. Each test puts state in place
 * first, through CacheUtils login data or the Room task table, and only then builds an activity.
 * Navigation is checked by reading the intent a click queued rather than by running the target
 * screen, except for About, which is built from the captured intent. Asynchronous loads are
 * awaited with waitFor, which keeps the main looper running.
 */
package com.solneto.wordtovoice;

import static com.solneto.wordtovoice.TvTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.TextVoiceEditContentActivity;
import com.solneto.wordtovoice.ui.TextVoiceMainActivity;
import com.solneto.wordtovoice.ui.TextVoiceMeFragment;
import com.solneto.wordtovoice.ui.TextVoicePlayVoiceActivity;
import com.solneto.wordtovoice.ui.TextVoiceStartActivity;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.pribevel.textvoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Text to voice (1): main tabs, samples, my works, player, me page, start screen. */
@RunWith(RobolectricTestRunner.class)
public class TextVoiceScreensTest {
    @Before
    public void setUp() throws Exception {
        // The screens call the base URL from their first frame, so the server has to be listening
        // before any activity is built.
        startServer();
    }

    /**
     * Robolectric records started intents instead of launching them. Each call removes the oldest
     * recorded intent and returns null once none are left, and startScreenLogsInAndOpensMain polls
     * on that null.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * accept clicks when this returns.
     */
    private TextVoiceMainActivity main() {
        return Robolectric.buildActivity(TextVoiceMainActivity.class).setup().get();
    }

    @Test
    public void samplesOpenThePlayerAndMenuOpensEditor_emptyWorksShowEmptyView() throws Exception {
        TextVoiceMainActivity a = main();
        RecyclerView rv = a.findViewById(R.id.rvlist);
        // The sample list fills asynchronously, so the test waits for exactly two rows before
        // reading one. A different sample count would time out here.
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000);
        // row() lays the list out at 1080x1920 first, so a positive width means the title really
        // got space inside the row layout, not just that the view exists.
        assertTrue(row(rv, 0).findViewById(R.id.tvTitle).getWidth() > 0);
        row(rv, 0).findViewById(R.id.clItem).performClick();
        Intent play = nextStarted();
        assertEquals(TextVoicePlayVoiceActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("店铺促销", play.getStringExtra("title"));
        // A non-empty file at filePath shows the sample audio was written out before the player
        // was launched.
        assertTrue(new File(play.getStringExtra("filePath")).length() > 0);

        shadowOf(a).clickMenuItem(R.id.action_new_textvoice);
        assertEquals(TextVoiceEditContentActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(1).performClick();
        // The works tab's view appears only after the looper runs the fragment switch. With no
        // task inserted in this test, the empty view is expected to be showing.
        waitFor(() -> a.findViewById(R.id.tvEmptyView) != null, 2000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmptyView).getVisibility());
    }

    @Test
    public void myWorksPlayAndDeleteAfterConfirm() throws Exception {
        // Logging in first makes CacheUtils.getUserName return a real account, which the task
        // below is stored under and the delete check later queries by.
        login();
        // The same three-byte file is used for both paths on the task, so the played filePath can
        // be compared to it whichever of the two paths the row passes on.
        File voice = File.createTempFile("work", ".mp3");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        TextVoiceTask task = new TextVoiceTask();
        task.setUserName(CacheUtils.getUserName());
        task.setContent("一段作品");
        task.setTitle("作品");
        task.setSpeekerName("晓晓");
        task.setFilePath(voice.getAbsolutePath());
        task.setVoiceWithMusicFilePath(voice.getAbsolutePath());
        // The insert runs off the main thread, and bg blocks until it completes, so the row exists
        // before main() builds the list.
        bg(() -> {
            TextVoiceModuleInit.getTextVoiceDatabase().taskDao().insertAll(task);
            return null;
        });

        TextVoiceMainActivity a = main();
        ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(1).performClick();
        // The empty view being present shows the works fragment has been inflated. The wait also
        // requires the single inserted task to be listed.
        waitFor(() -> a.findViewById(R.id.tvEmptyView) != null
                && ((RecyclerView) a.findViewById(R.id.rvlist)).getAdapter().getItemCount() == 1, 5000);
        RecyclerView rv = a.findViewById(R.id.rvlist);
        assertEquals(View.GONE, a.findViewById(R.id.tvEmptyView).getVisibility());
        assertTrue(row(rv, 0).findViewById(R.id.tvTitle).getWidth() > 0);
        row(rv, 0).findViewById(R.id.clItem).performClick();
        assertEquals(voice.getAbsolutePath(), nextStarted().getStringExtra("filePath"));

        // The more button opens a popup, delete inside it raises a confirmation dialog, and
        // clickDialogButton presses its positive button and idles the looper.
        row(rv, 0).findViewById(R.id.llMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llDelete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deletion is checked in the database rather than in the list. Each poll runs the query
        // through bg, and the loop keeps polling until nothing is left for the user or 5 seconds
        // pass.
        waitFor(() -> bg(() -> TextVoiceModuleInit.getTextVoiceDatabase().taskDao().findByUserName(CacheUtils.getUserName())).isEmpty(), 5000);
    }

    @Test
    public void playerPausesAndBreaksLinesAtQuestionMarks() throws Exception {
        File voice = File.createTempFile("play", ".mp3");
        // This registers the file with the MediaPlayer shadow at 3000 ms. The test below leaves
        // its file unregistered and expects the failure path instead.
        playable(voice, 3000);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TextVoicePlayVoiceActivity.class)
                .putExtra("title", "t").putExtra("content", "你好?再见").putExtra("filePath", voice.getAbsolutePath());
        Activity a = Robolectric.buildActivity(TextVoicePlayVoiceActivity.class, i).setup().get();
        // The player inserts a line break after the question mark, keeping the mark itself, so
        // "你好?再见" is shown as "你好?\n再见".
        assertEquals("你好?\n再见", ((TextView) a.findViewById(R.id.tvContent)).getText().toString());
        android.widget.ImageView play = a.findViewById(R.id.ivPlay);
        // The play button must have width, and the total-time label's right edge must stay within
        // the root view, so it is not pushed off screen.
        assertTrue(play.getWidth() > 0 && a.findViewById(R.id.tvTotalTime).getRight() <= play.getRootView().getWidth());
        // Only object identity is compared: the click must swap in a different drawable instance,
        // which shows the play state changed.
        Object playing = play.getDrawable();
        play.performClick();
        assertNotSame(playing, play.getDrawable());
    }

    @Test
    public void playerOfAFileThatWillNotOpenSaysSoAndCloses() throws Exception {
        // The file is never created and never registered with the shadow, so opening it fails
        // during setup.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TextVoicePlayVoiceActivity.class)
                .putExtra("title", "t").putExtra("content", "你好").putExtra("filePath", new File("missing.mp3").getAbsolutePath());
        Activity a = Robolectric.buildActivity(TextVoicePlayVoiceActivity.class, i).setup().get();
        assertEquals("播放失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The failure is handled inside setup, which both shows the toast and finishes the
        // activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedOutMePageOffersLogin() throws Exception {
        // exitLogin clears the cached login, so the me page falls back to its login prompt.
        CacheUtils.exitLogin();
        TextVoiceMainActivity a = main();
        // The fragment is swapped straight into mainContainer instead of going through a tab
        // click.
        a.showFragment(R.id.mainContainer, new TextVoiceMeFragment());
        waitFor(() -> a.findViewById(R.id.tvUserName) != null, 2000);
        assertEquals("未登录,点击登录", ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        a.findViewById(R.id.llUserInfo).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInMePageAboutShowsConfigQq_homeOpensEditor() throws Exception {
        login();
        // The configs are fetched synchronously from CoreServer into the cache, so the About
        // screen's contact label is expected to show the value those configs hold.
        CacheUtils.setConfigs(com.solneto.xbqcore.net.HttpUtils.getService(com.solneto.xbqcore.net.common.CommonApiService.class)
                .configs(new com.solneto.xbqcore.net.BaseDto()).getData());
        TextVoiceMainActivity a = main();
        a.showFragment(R.id.mainContainer, new TextVoiceMeFragment());
        waitFor(() -> a.findViewById(R.id.tvUserName) != null, 2000);
        // The logged-in label shows the user id from the cached login data, not the user name.
        assertEquals(CacheUtils.getLoginData().getUserId(), ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        a.findViewById(R.id.flAbout).performClick();
        Intent about = nextStarted();
        // The About intent was only recorded, so the activity is built from it here to read its
        // label.
        Activity ab = Robolectric.buildActivity(com.solneto.wordtovoice.ui.TextVoiceAboutActivity.class, about).setup().get();
        assertEquals("客服QQ：10000", ((TextView) ab.findViewById(R.id.tvKefuqq)).getText().toString());

        a.showFragment(R.id.mainContainer, new com.solneto.wordtovoice.ui.TextVoiceHomeFragment());
        // The home fragment's view appears after the looper runs, and its make-voice button is
        // expected to open the editor.
        waitFor(() -> a.findViewById(R.id.tvMakeVoice) != null, 2000);
        a.findViewById(R.id.tvMakeVoice).performClick();
        assertEquals(TextVoiceEditContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startScreenLogsInAndOpensMain() throws Exception {
        // Granting these permissions up front keeps the start screen from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.INTERNET);
        // an account remembered from an earlier login (the server's configs ask for no auto-login)
        login();
        // The name and password are kept from the login, the login is cleared, and they are stored
        // back with the flag false. As a result, the start screen has to log in again from the
        // remembered account.
        com.solneto.xbqcore.net.common.vo.UserPassword up = CacheUtils.getUserPassword();
        CacheUtils.exitLogin();
        CacheUtils.setUserNamePassword(up.getUserName(), up.getPassword(), false);
        Robolectric.buildActivity(TextVoiceStartActivity.class).setup();
        // A one-element array lets the lambda hand the found intent out to the assertions, since a
        // captured local cannot be reassigned.
        Intent[] next = new Intent[1];
        // A 10-second limit leaves room for the start screen's network login before it starts the
        // main activity.
        waitFor(() -> (next[0] = nextStarted()) != null, 10000);
        assertEquals(TextVoiceMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(CacheUtils.isLogin());
    }
}
