package com.xmb.mta.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.Utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.XmbServer;

/**
 * Test support: the XMB server stand-in at the port of xmb_api_base_url, and waiting for replies
 * that come back through the main looper.
 */
public class XmbTests {
    public static void startServer() throws Exception {
        retry(() -> XmbServer.start(URI.create(Utils.getApp().getString(R.string.xmb_api_base_url)).getPort()));
    }

    public interface Start {
        void run() throws Exception;
    }

    /** Another build's tests may hold the port for a while: wait for it (up to 10 minutes). */
    public static void retry(Start start) throws Exception {
        for (int i = 0; ; i++) {
            try {
                start.run();
                return;
            } catch (Exception e) {
                if (i == 600 || !(e instanceof java.net.BindException || e.getCause() instanceof java.net.BindException)) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Clicks the view of the activity showing this text. */
    public static void clickText(Activity act, String text) {
        ArrayList<View> found = new ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
