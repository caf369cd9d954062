/*
 * Checks the in-app web pages: WebHtmlUI loading the privacy policy by URL and the user agreement
 * from assets, AgreementUI's agree and exit buttons, and OnlineWebUI loading the URL it is handed.
 * Pages started through static helpers are rebuilt from the application's next started intent.
 * What each WebView was asked to load is read from Robolectric's WebView shadow. The privacy page
 * is also fetched from the stub server to check its text.
 */
package android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.OpenMtaSDK.R;
import com.normedex.sdk.utils.AppUtils;
import com.xmb.mta.util.XmbTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Shared application whose shadow queues the intents started by the helpers under test.
     */
    Application app = RuntimeEnvironment.getApplication();

    <T extends Activity> T open(Class<T> cls) {
        // Builds an activity from the oldest queued start intent, so it must follow a call that
        // started one.
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void privacyPageComesFromTheSettingWithTheAppDetails() throws Exception {
        // Only this test starts the stub server, because only it downloads the page it was given.
        XmbTests.startServer();
        WebHtmlUI.startPrivacy(app);
        WebHtmlUI ui = open(WebHtmlUI.class);
        String url = shadowOf((WebView) ui.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(app.getString(R.string.xmta_privacy_url) + "?n="));
        assertEquals(app.getString(R.string.privacy_policy_title), ui.getTitle().toString());
        // The "\\A" delimiter makes Scanner return the whole response body as a single token.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains(app.getString(R.string.app_name) + " 隐私政策"));
        assertTrue(html.contains(app.getString(R.string.app_email)));
    }

    @Test
    public void userAgreementFromAssetsHasItsPlaceholdersFilled() {
        WebHtmlUI.startWithAssets(app, app.getString(R.string.user_agreement_title), app.getString(R.string.xmta_assets_html_file_name_user_agreement));
        WebHtmlUI ui = open(WebHtmlUI.class);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) ui.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains(app.getString(R.string.app_name) + " 用户协议"));
        // No "${" left in the loaded data means every placeholder in the asset was filled in.
        assertFalse(page.data.contains("${"));
    }

    @Test
    public void agreementUiAgreeIsRememberedAndExitCancels() {
        // Before the user agrees, the agreement screen stays open and shows the privacy text in
        // its WebView.
        AgreementUI ui = Robolectric.buildActivity(AgreementUI.class).setup().get();
        assertTrue(shadowOf((WebView) ui.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        XmbTests.clickText(ui, "不同意并退出");
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
        // Refusing leaves the stored privacy agreement unset.
        assertFalse(AppUtils.hasAgreePrivacyPolicy());

        ui = Robolectric.buildActivity(AgreementUI.class).setup().get();
        XmbTests.clickText(ui, "同意");
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertTrue(AppUtils.hasAgreePrivacyPolicy());
        // agreed before: the next one returns at once
        ui = Robolectric.buildActivity(AgreementUI.class).setup().get();
        // With agreement already stored, the new screen finishes during setup without user input.
        assertTrue(ui.isFinishing());
    }

    @Test
    public void onlineWebUiLoadsTheGivenPage() {
        String url = app.getString(R.string.xmta_privacy_url);
        Intent i = new Intent(app, OnlineWebUI.class).putExtra("url", url).putExtra("title", "网页");
        OnlineWebUI ui = Robolectric.buildActivity(OnlineWebUI.class, i).setup().get();
        // The WebView is the first child of the flwv frame and is not looked up by an id of its
        // own.
        WebView web = (WebView) ((FrameLayout) ui.findViewById(R.id.flwv)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("网页", ui.getTitle().toString());
    }
}
