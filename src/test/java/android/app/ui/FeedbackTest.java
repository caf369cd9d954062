/*
 * Robolectric tests of the feedback flow against a stub XMB server. A queued support reply must
 * appear as a FeedbackService notification whose tap intent opens FeedbackUIV2. That screen must
 * show the reply and send the user's answer back. Destroying the service must clear its static
 * timer. Asynchronous steps are waited for with XmbTests.await rather than fixed sleeps.
 */
package android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.evtatro.sdk.payment.PayVipActivity;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.xmb.mta.util.XMBGson;
import com.xmb.mta.util.XmbTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.XmbServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void tearDown() {
        // As an @After method, this runs even when a test's assertions fail.
        FeedbackService.cleanNotification();
    }

    @Test
    public void supportReplyIsNotifiedAndShownAndTheUserWritesBack() throws Exception {
        XmbTests.startServer();
        // The server keys each conversation by this combined ID, the same value XMBApi sends as
        // combined_id.
        String cid = PayVipActivity.getCombinedIDV2();
        XmbServer.reply(cid, "您好，问题已修复");
        // startCommand(0, 1) passes flags 0 and start ID 1, which starts the service's polling.
        Robolectric.buildService(FeedbackService.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polling runs asynchronously, so the test waits until the notification with this ID
        // exists.
        XmbTests.await(() -> shadowOf(nm).getNotification(FeedbackService.FEEDBACK_NOTIFICATION_ID) != null);
        Notification n = shadowOf(nm).getNotification(FeedbackService.FEEDBACK_NOTIFICATION_ID);
        assertEquals("您好，问题已修复", shadowOf(n).getContentText());
        // The notification's PendingIntent is unwrapped into the intent it would fire, and that
        // intent is what opens the screen.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FeedbackUIV2.class.getName(), open.getComponent().getClassName());

        // setup() drives the activity through create, start and resume, which starts its own load
        // of the conversation.
        FeedbackUIV2 ui = Robolectric.buildActivity(FeedbackUIV2.class, open).setup().get();
        TextView msgs = ui.findViewById(R.id.tv_msgs);
        XmbTests.await(() -> msgs.getText().toString().contains("您好，问题已修复"));
        ((EditText) ui.findViewById(R.id.et_content)).setText("还有个问题");
        ui.findViewById(R.id.btn_send).performClick();
        XmbTests.await(() -> msgs.getText().toString().contains("还有个问题"));
        // The server stores each sent message as a map, and the last one must be the text typed
        // above.
        List<Map<String, Object>> sent = XmbServer.FEEDBACK.get(cid);
        assertEquals("还有个问题", sent.get(sent.size() - 1).get("content"));
        // the screen has seen the reply: the next poll posts nothing new
        ArrayList<FeedBackBean> all = XMBGson.getGson().fromJson(XMBGson.getGson().toJson(sent),
                new TypeToken<ArrayList<FeedBackBean>>() {}.getType());
        // The stored maps are round-tripped through JSON into FeedBackBean objects, the same type
        // the API parses.
        assertFalse(FeedbackUIV2.hasLatestNews(all));
    }

    @Test
    public void stoppedServiceStopsPolling() throws Exception {
        XmbTests.startServer();
        // The service is destroyed right after its first start, before the assertion reads the
        // static timer.
        Robolectric.buildService(FeedbackService.class).create().startCommand(0, 1).destroy();
        assertNull(FeedbackService.timer);
    }
}
