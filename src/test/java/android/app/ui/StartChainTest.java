/*
 * Drives the app's launch path through BSQWelcomeActivity, the DoubleAgreementActivity consent
 * screen and Main3Activity under Robolectric. Each test starts the stub server first. Activities
 * launched by the code under test are read back from the application's started-activity queue and
 * then built by hand. Results are handed back with receiveResult. The paused main looper is
 * advanced with idleFor so the timed hand-off to the main UI can be checked. Further tests cover
 * the consent screen's links, auto-login from a saved account, and online config leaving the app
 * key expired.
 */
package android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.normedex.sdk.utils.Spu;
import com.pribevel.bsq.BSQWelcomeActivity;
import com.pribevel.bsq.lhp.Main3Activity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.xmb.mta.util.XmbTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreServer;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * Application from RuntimeEnvironment, assigned in setUp; its shadow records every activity
     * started through it.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Each test needs the stub server running before any activity makes a request.
        XmbTests.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the oldest intent still queued on the application, or null once none remain. Each call
     * consumes one entry, so a second call sees the next start.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Robolectric keeps the main looper paused, so delayed posts only run when this moves its
     * clock forward by the given milliseconds.
     */
    void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Checks that the welcome screen's first start was the consent screen, then builds that
     * activity from the very intent it was launched with.
     */
    DoubleAgreementActivity consent(ActivityController<? extends WelcomeActivity> welcome) {
        Intent consent = next();
        assertEquals(DoubleAgreementActivity.class.getName(), consent.getComponent().getClassName());
        return Robolectric.buildActivity(DoubleAgreementActivity.class, consent).setup().get();
    }

    @Test
    public void firstRunAgreeGoesOnToMainUiAndIsRemembered() {
        ActivityController<? extends WelcomeActivity> welcome = Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        DoubleAgreementActivity consent = consent(welcome);
        XmbTests.clickText(consent, "同意");
        assertTrue(consent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        // Robolectric does not pass a result from one hand-built activity to another, so the
        // consent screen's RESULT_OK is delivered to the welcome activity here by hand.
        shadowOf(welcome.get()).receiveResult(new Intent(welcome.get(), DoubleAgreementActivity.class), Activity.RESULT_OK, null);
        // the app key is expired (no online config names its date), so the main UI waits 1 s
        idleFor(900);
        // At 900 ms the 1 s delay has not yet elapsed, so nothing has started yet.
        assertNull(next());
        // Another 200 ms brings the clock to 1100 ms, past the 1000 ms delay, so the main UI start
        // fires.
        idleFor(200);
        assertEquals(Main3Activity.class.getName(), next().getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast()); // umeng's init finds its companion library: no SDK error

        // a second start skips the consent screen
        Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        // No consent screen is expected this time, so only the 1 s wait stands between the start
        // and Main3Activity.
        idleFor(1100);
        assertEquals(Main3Activity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void exitFinishesConsentAndWelcome() {
        ActivityController<? extends WelcomeActivity> welcome = Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        DoubleAgreementActivity consent = consent(welcome);
        // Back alone must not dismiss the consent screen; only the explicit refusal button closes
        // it.
        consent.onBackPressed();
        assertFalse(consent.isFinishing());
        XmbTests.clickText(consent, "不同意并退出");
        assertTrue(consent.isFinishing());
        // Delivers the refusal to the welcome activity, which is then expected to finish itself as
        // well.
        shadowOf(welcome.get()).receiveResult(new Intent(welcome.get(), DoubleAgreementActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(welcome.get().isFinishing());
        // Waiting past the 1 s delay shows that no main UI start was left pending after the
        // refusal.
        idleFor(1100);
        assertNull(next());
    }

    @Test
    public void consentLinksOpenPrivacyPageAndUserAgreement() {
        DoubleAgreementActivity consent = consent(Robolectric.buildActivity(BSQWelcomeActivity.class).setup());
        TextView link = consent.findViewById(R.id.tv_link);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are checked by index: the second one covers the user agreement text and the
        // first opens the privacy page.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[0].onClick(link);
        Intent privacy = next();
        // The privacy URL is the configured resource with an "?n=" query appended, so only its
        // prefix is compared.
        assertTrue(privacy.getStringExtra("mUrl").startsWith(app.getString(R.string.xmta_privacy_url) + "?n="));
        spans[1].onClick(link);
        assertEquals("user_agreement.html", next().getStringExtra("mAssetsFileName"));
    }

    @Test
    public void savedAccountLogsInBeforeTheMainUiOpens() throws Exception {
        // A second stub server answers the core API, on the port taken from the configured base
        // URL so the app's requests reach it.
        XmbTests.retry(() -> CoreServer.start(URI.create(app.getString(R.string.core_api_base_url)).getPort()));
        CoreServer.User u = new CoreServer.User();
        u.userId = "77";
        u.userName = "autologin1";
        u.password = "secret1";
        CoreServer.USERS.put(u.userName, u);
        // A saved user name and password together with the "suc" agreement flag make this a
        // returning start: no consent screen and an automatic login.
        CacheUtils.setUserNamePassword(u.userName, u.password, false);
        Spu.saveV(app, Spu.VSpu.agreement.name(), "suc");

        Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        idleFor(1100);
        // The login runs off the main thread, so the test polls until login data is cached.
        XmbTests.await(() -> CacheUtils.getLoginData() != null);
        // The cached token must be the one the stub server gave this user.
        assertEquals(u.token, CacheUtils.getLoginData().getToken());
        assertEquals(Main3Activity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void onlineConfigLeavesTheAppKeyExpired() throws Exception {
        assertTrue(XmbOnlineConfigAgent.isExpire(XmbOnlineConfigAgent.getAppKey()));
        // Switches are applied from an empty map before the fetch, so the await below observes the
        // C1 flag set by the fetched config.
        AdSwitchUtils.apply(new HashMap<>());
        XmbOnlineConfigAgent.updateOnlineConfig();
        XmbTests.await(() -> AdSwitchUtils.Sws.C1.flag);
        assertTrue(AdSwitchUtils.Sws.Fb_Period.flag);
        // the server names no expiry date for the key, so it stays expired and the start waits 1 s
        assertTrue(XmbOnlineConfigAgent.isExpire(XmbOnlineConfigAgent.getAppKey()));
        // A key the app never used is reported as expired too.
        assertTrue(XmbOnlineConfigAgent.isExpire("another.key"));
    }
}
