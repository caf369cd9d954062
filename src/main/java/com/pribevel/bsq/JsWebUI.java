/*
 * Opens a URL in a full-screen WebView activity. start packs the URL and title into intent extras
 * that onCreate reads back.
 */
package com.pribevel.bsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page with JavaScript on (the guide), titled by the caller.
 */
public class JsWebUI extends Activity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, JsWebUI.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A non-activity context, such as the application, needs a new task or startActivity
        // throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
