/*
 * Shows the feedback thread fetched from the XMB server as one block of text and lets the user
 * post a new message. onCreate wires the send button and then calls load. send checks the input,
 * posts it, and reloads the thread after any server reply. load also stores the id of the newest
 * support reply through cacheLatesNews, and hasLatestNews compares against that id. Once this
 * screen has shown a reply, that reply no longer counts as new.
 */
package android.app.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.Utils;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.normedex.sdk.utils.Spu;
import com.normedex.sdk.utils.StringUtils;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XMBApi;
import com.xmb.mta.util.XMBApiCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Feedback: the conversation with the support and a box to write to it.
 */
public class FeedbackUIV2 extends BaseAppCompatActivity {
    /**
     * Preference key for the id of the newest support reply already shown, stored as a decimal
     * string.
     */
    static final String KEY_LATEST = "fb_latest_id";

    /**
     * True when the list holds a support reply newer than the last one cached.
     */
    public static boolean hasLatestNews(ArrayList<FeedBackBean> list) {
        FeedBackBean max = FeedBackBean.getMaxFB(list);
        String seen = Spu.loadV(Utils.getApp(), KEY_LATEST);
        // With nothing cached the baseline is 0, so any reply with a positive id counts as new. A
        // list with no support reply gives a null max and returns false. Example: cached "5" and
        // newest reply id 7 give true.
        return max != null && max.getId() > (seen == null ? 0 : Long.parseLong(seen));
    }

    public static void cacheLatesNews(FeedBackBean vo) {
        // A null bean, as getMaxFB returns for a list without replies, leaves the cached id
        // unchanged.
        if (vo != null) Spu.saveV(Utils.getApp(), KEY_LATEST, String.valueOf(vo.getId()));
    }

    TextView tvMsgs;
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_feedback_ui);
        setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.xmta_feedback_title);
        tvMsgs = findViewById(R.id.tv_msgs);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        load();
    }

    void load() {
        XMBApi.queryFeedback(new XMBApiCallback<ArrayList<FeedBackBean>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Views are changed only through runOnUiThread, as in every callback of this
                // class.
                runOnUiThread(() -> tvMsgs.setText(R.string.xuser_connect_fail));
            }

            @Override
            public void onResponse(ArrayList<FeedBackBean> list, Call call, Response response) {
                StringBuilder sb = new StringBuilder();
                // Each message becomes a header line with a label and its time, then its content,
                // then a blank line. The support label is used for TYPE_REPLY and the user label
                // for any other type.
                for (FeedBackBean b : list) {
                    sb.append(getString(b.getType() == FeedBackBean.TYPE_REPLY ? R.string.xmta_feedback_support : R.string.xmta_feedback_me))
                            .append(' ').append(b.getTime()).append('\n').append(b.getContent()).append("\n\n");
                }
                // Cached as soon as the list arrives, before the text is shown.
                cacheLatesNews(FeedBackBean.getMaxFB(list));
                // An empty list leaves the builder empty, so the "empty thread" string is shown
                // instead.
                runOnUiThread(() -> tvMsgs.setText(sb.length() == 0 ? getString(R.string.xmta_feedback_empty) : sb));
            }
        });
    }

    void send() {
        // Trimmed so that input made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (StringUtils.isNullStr(content)) {
            etContent.setError(getString(R.string.xmta_feedback_empty_input));
            return;
        }
        XMBApi.sendFeedback(content, new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(() -> Toast.makeText(getActivity(), R.string.xuser_connect_fail, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                runOnUiThread(() -> {
                    // The input is cleared only for code 200. The server's result_data is shown in
                    // either case, and the thread is reloaded even after a refusal.
                    if (obj.getResult_code() == 200) etContent.setText("");
                    Toast.makeText(getActivity(), obj.getResult_data(), Toast.LENGTH_SHORT).show();
                    load();
                });
            }
        });
    }
}
