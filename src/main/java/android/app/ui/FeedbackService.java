/*
 * Background service that polls the server for feedback replies and posts a system notification
 * when a newer one arrives. addNotification starts the service only when it is not already running
 * and the Fb_Period switch is on. onStartCommand then schedules a repeating task on the shared
 * static timer, and that task calls XMBApi.queryFeedback. When FeedbackUIV2 reports new entries,
 * the newest one goes through the handler to sendNotification and is cached. cancelNotification
 * removes only that notification, while cleanNotification also cancels the timer and stops the
 * service.
 */
package android.app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.normedex.sdk.ui.vo.FeedBackBean;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.XMBApi;
import com.xmb.mta.util.XMBApiCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackService extends Service {

    protected static final String TAG = FeedbackService.class.getSimpleName();
    /**
     * The timer is static; cleanNotification and onDestroy cancel and clear it.
     */
    protected static Timer timer = null;

    /**
     * Polling interval in seconds; onStartCommand overwrites it and multiplies it by 1000 when
     * scheduling.
     */
    long period = 10 * 60;//10Minutes
    int delay = 0;

    public FeedbackService() {
    }

    /**
     * Removes only the notification with FEEDBACK_NOTIFICATION_ID; the timer and the service keep
     * running.
     */
    public static void cancelNotification() {
        LogUtils.dTag(TAG, "cancelNotification....");
        try {
            NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancel(FEEDBACK_NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cleanNotification() {
        LogUtils.dTag(TAG, "cleanNotification....");
        try {
            // Clears every notification this app has posted, not only the feedback one.
            NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancelAll();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so the service is still stopped even when cancelling the
        // notifications or the timer throws.
        try {
            ServiceUtils.stopService(FeedbackService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addNotification() {
        LogUtils.dTag(TAG, "addNotification....");
        try {
            // Both conditions must hold, and a running service is not restarted, so repeat calls
            // while it runs do nothing here.
            if (!ServiceUtils.isServiceRunning(FeedbackService.class)
                    && AdSwitchUtils.Sws.Fb_Period.flag) {
                Context context = Utils.getApp();
                context.startService(new Intent(context, FeedbackService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        LogUtils.dTag(TAG, "onCreate....");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.dTag(TAG, "onBind....");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.dTag(TAG, "onStartCommand....");
        // Created lazily and held statically so that onDestroy and cleanNotification can cancel
        // it; each start command schedules another task on this same timer.
        if (timer == null) timer = new Timer();
        try {
            period = Long.parseLong(AdSwitchUtils.Vs.fb_period.value);
            // Values under 120 seconds fall back to 600 rather than being clamped. "60" gives 600
            // s, while "300" stays 300 s and is scheduled every 300000 ms. A non-numeric value
            // lands in the catch and also gives 600.
            period = (period < 2 * 60) ? (10 * 60) : period;//min
        } catch (Exception e) {
            period = 10 * 60;//10Minutes
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.dTag(TAG, "onStartCommand.schedule-run....");
                XMBApi.queryFeedback(new XMBApiCallback<ArrayList<FeedBackBean>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        LogUtils.dTag(TAG, "onStartCommand.queryFeedback-onFailure....");
                    }

                    @Override
                    public void onResponse(ArrayList<FeedBackBean> list, Call call, Response response) {
                        LogUtils.dTag(TAG, "onStartCommand.queryFeedback-onResponse....\n" + list);
                        try {
                            // The newest entry is queued for notification and then cached through
                            // FeedbackUIV2.cacheLatesNews, the same class whose hasLatestNews
                            // decides whether a list counts as new.
                            if (FeedbackUIV2.hasLatestNews(list)) {
                                FeedBackBean vo = FeedBackBean.getMaxFB(list);
                                handler.sendMessage(handler.obtainMessage(FEEDBACK_WHAT_ID, vo));
                                FeedbackUIV2.cacheLatesNews(vo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, delay, period * 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the service, which is the
     * main thread, so handleMessage and the notification work run there instead of on the network
     * callback's thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FEEDBACK_WHAT_ID) {
                FeedBackBean vo = (FeedBackBean) msg.obj;
                if (vo != null && StringUtils.noNullStr(vo.getContent())) {
                    sendNotification(Utils.getApp(), vo);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy....");
        // Cancelling the static timer stops every scheduled poll. Setting it to null lets the next
        // onStartCommand create a fresh timer, since a cancelled Timer cannot take new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public static void sendNotification(Context context, FeedBackBean vo) {
        try {
            //builder
            Notification.Builder builder = new Notification.Builder(context);
            // If the lookup returns zero or less, the bundled notice drawable becomes the small
            // icon.
            int badge_icon = Gid.getID(Utils.getApp(), "R.drawable.ic_launcher");
            // Tapping opens FeedbackUIV2. FLAG_CANCEL_CURRENT replaces any earlier pending intent
            // with request code 1, and auto-cancel removes the notification on tap.
            Notification notification = builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.xmta_fb_news_kf))
                    .setSmallIcon(badge_icon <= 0 ? R.drawable.xmta_fb_news_notice : badge_icon)//设置隐藏通知栏时状态栏中显示的通知图标
                    .setTicker(AppUtils.getAppName(context))//设置通知栏第一次出现时，伴随着通知图标出现的短暂文字
                    .setContentTitle(StringUtils.getValue(Gid.getS(Utils.getApp(), R.string.fb_notification_content_title), "新消息"))//设置通知栏中的标题文本
                    .setContentText(vo.getContent())//设置通知栏中的消息内容
                    .setWhen(System.currentTimeMillis())//设置通知时间
                    .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                    .setAutoCancel(true)//设置这个标志当用户单击面板时，就将通知取消
                    .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//添加声音和振动效果，使用当前的用户默认设置
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, FeedbackUIV2.class), PendingIntent.FLAG_CANCEL_CURRENT))
                    .build();
            //NotificationManager
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs a channel, so the channel is created first;
            // creating a channel with an existing ID updates it rather than adding a duplicate.
            if (Build.VERSION.SDK_INT >= 26) {
                initNotificationChanel(manager);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                // the channel must be part of the posted notification
                notification = builder.build();
            }
            //将要推送的通知推送到通知栏上去
            manager.notify(FEEDBACK_NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the channel with badges, lights and vibration; errors are only logged, and
     * sendNotification still goes on to post.
     */
    protected static void initNotificationChanel(NotificationManager manager) {
        try {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    StringUtils.getValue(Gid.getS(Utils.getApp(), R.string.fb_notificationChannel_name), "消息通道名称"), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription(StringUtils.getValue(Gid.getS(Utils.getApp(), R.string.fb_notificationChannel_description), "消息通道描述"));
            manager.createNotificationChannel(notificationChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static String NOTIFICATION_CHANNEL_ID = "channel_id_badge";
    /**
     * Fixed ID, so each new feedback notification replaces the previous one instead of stacking.
     */
    public final static int FEEDBACK_NOTIFICATION_ID = 2001;
    /**
     * Message.what tag that handleMessage checks before treating obj as a FeedBackBean.
     */
    public final static int FEEDBACK_WHAT_ID = 1001;
}
