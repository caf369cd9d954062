/*
 * Shows HTML in a plain WebView, loaded either from a URL or from a file in assets. The static
 * starters put mTitle, mUrl, mAssetsFileName and mCharsetName extras into an Intent. onCreate
 * copies each non-empty extra over its field default, then loads mUrl if set, or else reads the
 * asset, swaps placeholder keys via two string arrays, and loads the resulting text. startPrivacy
 * builds a privacy-policy URL from string resources as encoded query parameters. The charset
 * serves both as the WebView's default text encoding and as the decoding of the asset bytes.
 */
package android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.normedex.sdk.utils.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 以HTML开启
 */
public class WebHtmlUI extends AppCompatActivity {
    // 加载 URL 资源
    public static void startPrivacy(Context context) {

        // 注意需要 URL 编码
        String appName = urlEncode(context.getString(R.string.app_name));
        String firm = urlEncode(context.getString(R.string.app_firm));
        String addr = urlEncode(context.getString(R.string.firm_office_addr));
        String email = urlEncode(context.getString(R.string.app_email));
        String appDate = urlEncode(context.getString(R.string.app_date));

        String title = context.getString(R.string.privacy_policy_title);

        // Each parameter value has already been URL-encoded, so spaces and ampersands cannot split
        // the query. For example, "A B&C" becomes "A+B%26C".
        String url = context.getString(R.string.xmta_privacy_url) + "?n=" + appName + "&gs=" + firm + "&addr="+addr+"&email="+email+"&appdate="+appDate;

        Log.d("privacy","隐私政策url: " + url);
        startWithURL(context, title, url);
    }
    /**
     * Returns the input unchanged if the encoding is rejected. Java requires every platform to
     * support UTF-8, so the catch does not run for "utf-8".
     */
    private static String urlEncode(String str){
        try {
            return URLEncoder.encode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void startWithURL(Context context, String title, String url, String charsetName) {
        Intent intent = new Intent(context, WebHtmlUI.class);
        intent.putExtra("mTitle", title);
        intent.putExtra("mUrl", url);
        intent.putExtra("mCharsetName", charsetName);
        ActivityUtils.startActivity(intent);
    }

    public static void startWithURL(Context context, String title, String url) {
        // Passes a null charset, so the extra carries no name and the field default UTF-8 is kept
        // unless the extra passes noNullStr.
        startWithURL(context, title, url, null);
    }


    /**
     * 打开 assets 中的 HTML 文件。
     *
     * @param context
     * @param title         标题
     * @param assetsPath    assets 目录下文件名，例如：xxx.html
     * @param charsetName
     */
    public static void startWithAssets(Context context, String title, String assetsPath, String charsetName) {
        Intent intent = new Intent(context, WebHtmlUI.class);
        intent.putExtra("mTitle", title);//主题
        intent.putExtra("mAssetsFileName", assetsPath);
        intent.putExtra("mCharsetName", charsetName);
        ActivityUtils.startActivity(intent);
    }

    public static void startWithAssets(Context context, String title, String assetsHtmlUrl) {
        startWithAssets(context, title, assetsHtmlUrl, null);
    }

    public static void startWithAssets(Context context, String title) {
        // The asset name is null, so onCreate keeps the default file privacy_policy.html.
        startWithAssets(context, title, null);
    }


    protected WebView mWebView;
    protected String mTitle;
    protected String mUrl;
    protected String mAssetsFileName = "privacy_policy.html";//默认隐私政策
    /**
     * Used both by setDefaultTextEncodingName and by new String when decoding the asset bytes.
     */
    protected String mCharsetName = "UTF-8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_web_html_ui);
        // If reading the extras throws, the fields not yet reached keep their defaults and the
        // page still loads below.
        try {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null)
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("mTitle");// 接收传递过来的标题
            if (StringUtils.noNullStr(title)) {
                mTitle = title;
                setTitle(mTitle);// 设置标题
            }

            String url = getIntent().getStringExtra("mUrl");// 接收传递过来的URL
            if (StringUtils.noNullStr(url)) {
                mUrl = url;
            }
            String assetsFileName = getIntent().getStringExtra("mAssetsFileName");// 接收传递过来的文件名
            if (StringUtils.noNullStr(assetsFileName)) {
                mAssetsFileName = assetsFileName;
            }
            String charsetName = getIntent().getStringExtra("mCharsetName");// 接收传递过来的编码
            if (StringUtils.noNullStr(charsetName)) {
                mCharsetName = charsetName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setDefaultTextEncodingName(mCharsetName);// 设置默认编码
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A URL takes precedence over an asset. Because mAssetsFileName has a default, starting
        // without a URL shows that default asset.
        if (StringUtils.noNullStr(mUrl)) {
            mWebView.loadUrl(mUrl);// 加载需要显示的url
        } else if (StringUtils.noNullStr(mAssetsFileName)) {
            // The HTML is passed as text with mCharsetName as its encoding, and with null base and
            // history URLs.
            mWebView.loadDataWithBaseURL(null, readAssetsHTML(mAssetsFileName), "text/html", mCharsetName, null);
        }
    }


    // 读取 assets 中的 HTML，并按资源数组替换其中的关键字
    public String readAssetsHTML(String fileName) {
        try {
            /********相关替换******/
            String[] el_key = getResources().getStringArray(R.array.agreement_el_key);
            String[] el_value = getResources().getStringArray(R.array.agreement_el_value);
            InputStream is = getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded with mCharsetName, UTF-8 unless another was passed.
            String result = new String(buffer, mCharsetName);
            for (int i = 0; i < el_key.length; i++) {
                // Each replace swaps every occurrence, and the pairs are applied in order, so a
                // value containing a later key is also replaced. For example, keys {a},{b} with
                // values X{b},Y turn "{a}" into "XY".
                result = result.replace(el_key[i], el_value[i]);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this literal is loaded as the page text in place of the asset.
            return "error:10086";
        }
    }
}
