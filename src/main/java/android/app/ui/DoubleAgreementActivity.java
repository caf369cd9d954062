/*
 * Presents a consent screen with one text view holding two titles, a privacy policy and a user
 * agreement, and each opens its document through WebHtmlUI when tapped. Agreeing stores the same
 * agreement flag that AgreementUI checks and finishes with RESULT_OK. Exiting hands off to
 * BaseUtils.onExit, and the back key is ignored, so back alone does not dismiss the screen.
 */
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.OpenMtaSDK.R;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Spu;

public class DoubleAgreementActivity extends AppCompatActivity {

    public final static int REQUEST_CODE = 1010;

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, DoubleAgreementActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private TextView tv_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_double_agreement);

        hideActionBar();

        tv_link = findViewById(R.id.tv_link);
        showAgreementLinks(getString(R.string.double_agreement_link), tv_link);
    }

    private void showAgreementLinks(String txt, TextView textView) {
        final SpannableStringBuilder mText = new SpannableStringBuilder(txt);
        // The text must contain two 《…》 titles, privacy policy first. A missing bracket gives -1
        // offsets and setSpan throws. Each span ends one past its 》, so the bracket is underlined
        // too.
        int p_start = txt.indexOf("《");
        // For the text "Read 《Privacy》 and 《Terms》", p_start is 5, p_end is 14, a_start is 19 and
        // a_end is 26.
        int p_end = txt.indexOf("》", p_start) + 1;
        int a_start = txt.indexOf("《", p_end);
        // The closing bracket is searched from p_end rather than a_start, which gives the end of
        // the second title when no other 》 sits before it.
        int a_end = txt.indexOf("》", p_end) + 1;
        mText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebHtmlUI.startPrivacy(getApplicationContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link color and keeps the underline, so both titles look
                // like links.
                ds.setColor(getResources().getColor(R.color.colorBlue));
                ds.setUnderlineText(true);
            }
        }, p_start, p_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebHtmlUI.startWithAssets(getApplicationContext(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorBlue));
                ds.setUnderlineText(true);
            }
        }, a_start, a_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去除ClickableSpan点击背景色
        textView.setHighlightColor(Color.TRANSPARENT);
        //必不可缺少
        textView.setText(mText);
        // LinkMovementMethod delivers taps to the ClickableSpan onClick methods; without it the
        // titles render but do nothing when tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onClickAgree(View view) {
        // Same key and "suc" value that AgreementUI writes, so its onCreate later finishes at
        // once.
        Spu.saveV(this, Spu.VSpu.agreement.name(), "suc");
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onClickExit(View view) {
        BaseUtils.onExit(this);
    }

    /**
     * Left empty so the back key cannot close the screen before the user agrees or exits.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Hides the support action bar when one exists; any failure is only logged.
     */
    public void hideActionBar() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
