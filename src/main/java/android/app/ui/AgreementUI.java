/*
 * Shows a policy HTML page from the app's assets in a WebView and records the user's consent.
 * onCreate first checks a stored agreement flag. If the flag passes Spu.isSucV, the activity
 * finishes with RESULT_OK straight away. Otherwise it loads the page named by the "url" extra, or
 * the default asset, after readAssetsHTML has swapped in text from resources. Agreeing stores the
 * flag and finishes with RESULT_OK, while exit and back both hand off to BaseUtils.onExit.
 */
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Spu;
import com.normedex.sdk.utils.StringUtils;

import java.io.InputStream;

public class AgreementUI extends BaseAppCompatActivity {

    /**
     * Request code passed to startActivityForResult, so the caller can match the RESULT_OK or
     * RESULT_CANCELED set here in onActivityResult.
     */
    public final static int REQUEST_CODE = 1010;

    /**
     * Asset path of the page, read through the AssetManager rather than fetched from the network;
     * a non-empty "url" extra replaces it in onCreate.
     */
    protected String url = "privacy_policy.html";
    protected String defEncoding = "UTF-8";
    protected WebView wv;

    public static void startForResult(Activity activity, String url) {
        Intent intent = new Intent(activity, AgreementUI.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, AgreementUI.class);
        intent.putExtra("url", url);
        // Launched without a request code, so the caller gets no result back.
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xmta_agreement_ui);

        hideActionBar();

        // Checked before any view setup, so a user who has already agreed never sees the page and
        // the WebView is never loaded.
        if (Spu.isSucV(Spu.loadV(getActivity(), Spu.VSpu.agreement.name()))) {
            setFullScreen();
            next();
            return;
        }

        String raw_url = getIntent().getStringExtra("url");
        if (!StringUtils.isNullStr(raw_url))
            url = raw_url;

        wv = findViewById(R.id.wv);
        wv.getSettings().setDefaultTextEncodingName(defEncoding);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps followed links inside this WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        wv.loadDataWithBaseURL(null, readAssetsHTML(url), "text/html", defEncoding, null);
    }

    public void onClickExit(View view) {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        BaseUtils.onExit(this);
    }

    public void onClickAgree(View view) {
        // This flag is what onCreate checks, so agreeing once makes later launches finish
        // immediately.
        Spu.saveV(getActivity(), Spu.VSpu.agreement.name(), "suc");
        next();
    }

    /**
     * 获取html并转移html中的特殊字符显示
     */
    public String readAssetsHTML(String filePath) {
        try {
            String[] rg_el_key = getResources().getStringArray(R.array.agreement_el_key);
            String[] rg_el_val = getResources().getStringArray(R.array.agreement_el_value);
            InputStream in = getAssets().open(filePath);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            //读到的字符串
            String html = new String(buffer, "utf-8");
            // Keys and values pair by index, so the value array needs at least as many entries; a
            // shorter one throws, the exception is caught and the error string is returned.
            // Replacements run in array order, so a later key also matches text inserted by an
            // earlier value.
            for (int i = 0; i < rg_el_key.length; i++) {
                html = html.replace(rg_el_key[i], rg_el_val[i]);
            }
            return html;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error:10086";
    }

    public void next() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
