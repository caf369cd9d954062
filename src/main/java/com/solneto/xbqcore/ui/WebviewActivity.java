package com.solneto.xbqcore.ui;

import android.app.ui.WebHtmlUI;
import android.content.Context;

import com.solneto.xbqcore.R;

/** Web pages of the core; the page itself is shown by WebHtmlUI. */
public class WebviewActivity {
    /** The user agreement from the assets HTML, as the login screen opens it. */
    public static void startUserAgreement(Context context) {
        WebHtmlUI.startWithAssets(context, context.getString(R.string.user_agreement_title), context.getString(R.string.xmta_assets_html_file_name_user_agreement));
    }
}
