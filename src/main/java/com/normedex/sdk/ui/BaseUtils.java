package com.normedex.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ui.FeedbackUIV2;
import android.app.ui.WelcomeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtatro.sdk.payment.PayVipActivity;
import com.normedex.sdk.utils.Spu;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.normedex.vvv.utils.ZFactory;
import com.normedex.vvv.utils.ZzAdUtils;
import com.pribevel.bsq.lhp.Main3Activity;
import com.thirdcodes.andbase.AbTaskListener;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XMBApi;
import com.xmb.mta.util.XMBApiCallback;
import com.xmb.mta.util.XmbOnlineConfigAgent;

import okhttp3.Call;
import okhttp3.Response;

public class BaseUtils {
    /**
     * Opens the main UI and closes the calling screen; a screen already closing opens nothing, so a
     * second call from the same start does not open the main UI twice.
     */
    public static void gotoMainUI(Activity act) {
        if (act == null || act.isFinishing()) return;
        act.startActivity(new Intent(act, Main3Activity.class));
        act.finish();
    }

    public static boolean isMainUI(Activity act) {
        return act instanceof Main3Activity;
    }

    public static boolean isLaunchUI(Activity act) {
        return act instanceof WelcomeActivity;
    }

    /**
     * The SDK's own pages (consent, web pages, feedback) get no interstitial.
     */
    public static boolean isNoCpUI(Activity act) {
        return act != null && act.getClass().getName().startsWith("android.app.ui.");
    }

    /**
     * Readies the ad provider; the launch screen itself gets no ads.
     */
    public static void initAdInfo(Activity act) {
        ZFactory.getMyVVV();
        if (isLaunchUI(act)) ZzAdUtils.addActivity(act);
    }

    public static void onExit(Activity act) {
        ZzAdUtils.openVVV(act, ZzAdUtils.VType.out);
        act.finish();
        ActivityUtils.finishAllActivities();
    }

    public static void onAutoExit(Activity act) {
        ActivityUtils.finishAllActivities();
    }

    public static void gotoFeedbackUI(Activity act) {
        act.startActivity(new Intent(act, FeedbackUIV2.class));
    }

    /**
     * Asks the XMB server for a newer build; offers its download page, or says the app is current
     * when showTip.
     */
    public static void checkUpdate(final Activity act, final boolean showTip) {
        XMBApi.checkUpdate(new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                if (showTip) act.runOnUiThread(() -> popMyToast(act, "检查更新失败，请稍后再试"));
            }

            @Override
            public void onResponse(final ResultBean obj, Call call, Response response) {
                act.runOnUiThread(() -> {
                    if (obj.getResult_code() == 200 && obj.getResult_data() != null && obj.getResult_data().startsWith("http")) {
                        new AlertDialog.Builder(act).setTitle("发现新版本").setMessage("是否前往下载？")
                                .setPositiveButton("下载", (d, w) -> act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getResult_data()))))
                                .setNegativeButton("取消", null).show();
                    } else if (showTip) {
                        popMyToast(act, "已是最新版本");
                    }
                });
            }
        });
    }

    public static void showInnerLog(Activity act) {
        String key = XmbOnlineConfigAgent.getAppKey();
        String msg = "AppKey: " + key + "\nExpire: " + XmbOnlineConfigAgent.isExpire(key)
                + "\nCID: " + PayVipActivity.getCombinedIDV2() + "\nDebug: " + getIsDebug(act);
        new AlertDialog.Builder(act).setTitle("Log").setMessage(msg).setPositiveButton("OK", null).show();
    }

    public static boolean getIsDebug(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * With the online "Rate" switch on, asks once for a rating in the app store and blocks the
     * action that asked (true); otherwise false.
     */
    public static boolean hasGoodRate(final Activity act) {
        if (!AdSwitchUtils.Sws.Rate.flag || Spu.isSucV(Spu.loadV(act, "good_rate"))) return false;
        Spu.saveV(act, "good_rate", "suc");
        new AlertDialog.Builder(act).setTitle("给个好评").setMessage("喜欢就给个五星好评吧~")
                .setPositiveButton("去好评", (d, w) -> {
                    try {
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName())));
                    } catch (Exception e) {
                        popMyToast(act, "未找到应用市场");
                    }
                }).setNegativeButton("下次再说", null).show();
        return true;
    }

    public static void reportEvent(String eventId, String label) {
        XMBApi.reportBigData(eventId, label);
    }

    /**
     * get() runs on a worker thread, then update() on the UI thread.
     */
    public static void doAbTask(final AbTaskListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                listener.get();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                listener.update();
            }
        }.execute();
    }

    public static void popMyToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }
}
