/*
 * Launches the app from BSQWelcomeActivity and follows each activity it starts, at most eight
 * times, building every one with the intent that started it. Each screen gets its class and
 * visible texts printed and a PNG drawn under target. On the consent screen it clicks 同意 and
 * passes that screen's result code back to the welcome activity, as the result it was waiting for.
 * Native graphics mode makes the drawing produce real pixels for the PNGs.
 */
package com.pribevel.bsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ui.DoubleAgreementActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xmb.mta.util.XmbTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import stubserver.CoreServer;

/**
 * The start example (run it with {@code mvn -B -ntp test -Dtest=StartExample}): does the host's part. It starts the
 * stand-in servers, launches the launcher activity, follows the activities it starts (agreeing on the consent screen as
 * a new user would), and for each screen prints its class and visible texts and saves a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        XmbTests.startServer();
        // The core server takes its port from the app's base URL resource, so the app reaches it
        // without any other configuration.
        XmbTests.retry(() -> CoreServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.core_api_base_url)).getPort()));
        BsqTests.picasso();
        Activity top = Robolectric.buildActivity(BSQWelcomeActivity.class).setup().get();
        show(top);
        Activity welcome = top;
        // At most eight steps, so screens that keep starting one another cannot run the loop
        // forever.
        for (int i = 0; i < 8; i++) {
            // Advancing the looper's clock by two seconds lets delayed posts, such as a timed move
            // to the next screen, fire before the started activity is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            // An intent with no component names no class that could be built here, so the walk
            // stops and reports its action and data.
            if (next.getComponent() == null) {
                System.out.println("-> a system screen: " + next.getAction() + " " + next.getData());
                break;
            }
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(top);
            if (top instanceof DoubleAgreementActivity) {
                XmbTests.clickText(top, "同意");
                System.out.println("-> 同意");
                // The result goes to the welcome activity as if it had started the consent screen
                // for a result, with the result code read from the consent screen.
                shadowOf(welcome).receiveResult(next, shadowOf(top).getResultCode(), null);
            }
        }
    }

    private static void show(Activity a) throws Exception {
        // Idling first lets posted layout work finish before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        // A width of 0 means the window was never laid out; a fixed 480 by 800 layout keeps the
        // bitmap below from having a zero size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen on top: " + a.getClass().getName() + "\n" + texts);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The file is named after the screen's simple class name, so a screen shown twice
        // overwrites its earlier image.
        File png = new File("target", "start-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void collect(View v, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines become spaces, so each text takes one indented output line.
            texts.append("   ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
