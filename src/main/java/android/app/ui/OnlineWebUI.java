/*
 * Shows a web page in an AgentWeb-managed WebView that fills the flwv frame of the layout. The
 * static start overloads put a url, and optionally a title, into an Intent and launch the
 * activity. onCreate then calls init, which reads those extras, keeps BdSspWeb.sppd when the url
 * extra is null or empty, and starts loading. Key presses go to AgentWeb first and reach the
 * activity only when AgentWeb does not consume them. A static isAutoFinish flag, set by two of the
 * start overloads, makes the next onPause finish the activity and clear the flag.
 */
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.OpenMtaSDK.R;
import com.bd.utils.BdSspWeb;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.utils.StringUtils;

/**
 * 以WEB网页开启
 */
public class OnlineWebUI extends BaseAppCompatActivity {

    protected static final String TAG = OnlineWebUI.class.getSimpleName(); // 调试标签
    /**
     * Static, so one value is shared by the class rather than held per page. It is written by
     * start, read and cleared in onPause, and cleared again in onDestroy.
     */
    static boolean isAutoFinish = false;

    protected AgentWeb mAgentWeb;
    /**
     * Default address, kept unless the "url" extra is non-empty according to
     * StringUtils.isNullStr.
     */
    protected String url = BdSspWeb.sppd;
    /**
     * Handed to AgentWeb in init. shouldOverrideUrlLoading returns the base class decision, and
     * onPageStarted has an empty body, so nothing extra runs when a page begins.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only logs the progress value with ">>>" appended, for example 60 logs "60>>>". super
            // is not called.
            LogUtils.iTag(TAG, newProgress + ">>>");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * 启动浏览网页
     *
     * @param activity
     * @param url
     * @param isAutoFinish
     */
    public static void start(Activity activity, String url, boolean isAutoFinish) {
        Intent intent = new Intent(activity, OnlineWebUI.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(intent);
        // The flag is written after startActivity has been called. The two overloads without an
        // isAutoFinish argument leave whatever value is already stored.
        OnlineWebUI.isAutoFinish = isAutoFinish;
    }

    /**
     * 启动浏览网页
     *
     * @param activity
     * @param url
     * @param title
     * @param isAutoFinish
     */
    public static void start(Activity activity, String url, String title, boolean isAutoFinish) {
        Intent intent = new Intent(activity, OnlineWebUI.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
        OnlineWebUI.isAutoFinish = isAutoFinish;
    }

    /**
     * 启动浏览网页
     *
     * @param activity
     * @param url
     */
    public static void start(Activity activity, String url) {
        // Leaves isAutoFinish unchanged, so an earlier true value still applies to this launch.
        Intent intent = new Intent(activity, OnlineWebUI.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 启动浏览网页
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void start(Activity activity, String url, String title) {
        // Same as the url-only overload, with a title extra added. init shows that title when it
        // is not empty.
        Intent intent = new Intent(activity, OnlineWebUI.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_online_web_ui);
        init();
    }

    /**
     * Runs once from onCreate, after setContentView, so that flwv can be found.
     */
    protected void init() {
        String intentUrl = getIntent().getStringExtra("url");
        if (!StringUtils.isNullStr(intentUrl)) {
            this.url = intentUrl;
        }
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isNullStr(title)) {
            // The title and the up arrow are set only when a non-empty title was passed. Without
            // one, neither changes.
            setTitle(title);
            setDisplayHomeAsUpEnabled(true);
        }

        // flwv must exist in xmta_online_web_ui. go(url) starts loading whatever url holds at this
        // point, so the extra must already have been applied above.
        FrameLayout webViewLayout = findViewById(R.id.flwv);

        // MATCH_PARENT for width and height, so the web view fills flwv.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(webViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * 按下返回键时关于ＡＧＥＮＴＷＥＢ的关闭方式
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports the key as handled, the activity gets nothing. Otherwise super
        // runs, and a back press then closes the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity's own onPause runs.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
        // With the flag set, the first pause closes the page. The flag is then reset so later
        // launches without it stay open.
        if (isAutoFinish) {
            finish();
            isAutoFinish = false;
        }
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        // Clears any leftover true value so it cannot carry into the next launch.
        isAutoFinish = false;
    }

}
