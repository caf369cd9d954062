/*
 * Keeps static shared state (the application, an ObjectBox store with its StarFolderVO box, one
 * Handler and one MediaPlayer) that init fills before it creates the floating ball and starts
 * FloatService. Show, hide and isShowing look windows up in FloatWindow by the FLOAT_BALL or
 * FLOAT_MENU tag. The open and reopen helpers combine those lookups with isOpenFloat, which needs
 * both the stored float toggle and the overlay permission. Folder helpers query StarFolderVO
 * records split by isSystemFolder and sort them by sortIndex, while playback and delayed opening
 * post work to the shared Handler. Screen helpers subtract status and navigation bar sizes from
 * the raw screen size.
 */
package com.yhao.floatwindow.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.WindowManager;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.normedex.sdk.utils.SPUtils;
import com.normedex.sdk.utils.StringUtils;
import com.pribevel.bsq.R;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.PermissionUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 悬浮窗工具类
 */
public class FloatUtils {

    /**
     * Set by init; isOpenFloat reports false while it is null, and playAudio, reOpenFloat and
     * forceOpenFloat pass it on.
     */
    public static Application sApp;
    public static BoxStore sBoxStore;
    /**
     * Stays null unless init received a non-null BoxStore; the folder queries then return 0 or
     * null instead of querying.
     */
    public static Box<StarFolderVO> sfolderVOBox;
    private final String TAG = FloatUtils.class.getSimpleName();

    //使用该对象 切换音频播放可以防止多个Audio同时播放
    public static MediaPlayer sMediaPlayer = new MediaPlayer();
    /**
     * Created lazily with the no-argument Handler constructor, so it binds to the Looper of
     * whichever thread first creates it, and every posted playback or open runs on that thread.
     */
    public static Handler sHandler;

    /**
     * Tag keys passed to FloatWindow.get and FloatWindow.destroy.
     */
    public final static String FLOAT_BALL = "FLOAT_BALL";
    public final static String FLOAT_MENU = "FLOAT_MENU";

    /**
     * A null BoxStore leaves any store and box from an earlier call in place, so calling init
     * again without a store keeps folder queries working.
     */
    public static void init(Application app, BoxStore sBoxStore) {
        FloatUtils.sApp = app;
        if (sBoxStore != null) {
            FloatUtils.sBoxStore = sBoxStore;
            sfolderVOBox = FloatUtils.sBoxStore.boxFor(StarFolderVO.class);
        }
        if (sHandler == null) {
            sHandler = new Handler();
        }
        initFloatBall(app);
        initService();

    }

    public static void initService() {
        // Starts the service through the application held by the utilcode Utils class rather than
        // through sApp.
        Utils.getApp().startService(new Intent(Utils.getApp(), FloatService.class));
    }

    public static void unInitService() {
        ServiceUtils.stopService(FloatService.class);
    }

    /**
     * 显示FloatWindow
     *
     * @param tag FLOAT_BALL 悬浮球 / FLOAT_MENU 主面板
     */
    public static void show(String tag) {
        show(tag, false);
    }

    /**
     * 显示FloatWindow
     *
     * @param tag          FLOAT_BALL 悬浮球 / FLOAT_MENU 主面板
     * @param defaultShown 当为true时， tag对应的view不存在 则执行 init 方法
     */
    public static void show(String tag, boolean defaultShown) {
        // A tag that StringUtils.isNullStr rejects does nothing.
        if (!StringUtils.isNullStr(tag)) {
            IFloatWindow iFloatWindow = FloatWindow.get(tag);
            // An existing hidden window is shown and an existing visible one is left alone; only a
            // missing window with defaultShown set leads to initFloatBall, whatever the tag was.
            if (iFloatWindow != null && !iFloatWindow.isShowing()) {
                iFloatWindow.show();
            } else {
                if (iFloatWindow == null && defaultShown) {
                    initFloatBall(sApp);
                }
            }
        }
    }

    public static void hide(String tag) {
        if (!StringUtils.isNullStr(tag)) {
            IFloatWindow iFloatWindow = FloatWindow.get(tag);
            // Hides only a registered window that is currently visible.
            if (iFloatWindow != null && iFloatWindow.isShowing()) {
                iFloatWindow.hide();
            }
        }
    }

    /**
     * Returns false for a rejected tag or a tag with no registered window.
     */
    public static boolean isShowing(String tag) {
        if (!StringUtils.isNullStr(tag)) {
            IFloatWindow iFloatWindow = FloatWindow.get(tag);
            if (iFloatWindow != null) {
                return iFloatWindow.isShowing();
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any tag is visible and false when no tags are given or none is
     * visible.
     */
    public static boolean isShowing(String... tags) {
        boolean isShowing = false;
        for (String tag : tags) {
            if (!StringUtils.isNullStr(tag)) {
                IFloatWindow iFloatWindow = FloatWindow.get(tag);
                if (iFloatWindow != null) {
                    isShowing = iFloatWindow.isShowing();
                    if (isShowing) {
                        break;
                    }
                }
            }
        }
        return isShowing;
    }

    public static boolean isShowing() {
        // Needs both a visible window and the toggle-plus-permission condition.
        return isShowing(FLOAT_BALL, FLOAT_MENU) && isOpenFloat();
    }

    public static void initFloatBall(Context context) {
        FloatBall.getInstance().init(context);
    }

    public static void initFloatMenu(Context context) {
        FloatMenu.getInstance().init(context);
    }

    /**
     * 关闭FloatWindow
     */
    public static void closeAll() {
        // Only hides, so the windows stay registered and show can bring them back without
        // rebuilding.
        hide(FLOAT_BALL);
        hide(FLOAT_MENU);
    }

    public static void openAll() {
        // Shows the ball, building it if absent, without checking isOpenFloat.
        show(FLOAT_BALL, true);
    }

    public static void openOnceFloat() {
        // Acts only when neither window is visible and the toggle and permission both allow it.
        if (!isShowing(FLOAT_BALL, FLOAT_MENU) && isOpenFloat()) {
            show(FLOAT_BALL, true);
        }
    }

    public static void reOpenFloat() {
        // Runs only when opening is allowed but nothing is visible; the old ball is destroyed
        // before initFloatBall is called again.
        if (isErrorShow()) {
            if (FloatWindow.get(FLOAT_BALL) != null) {
                FloatWindow.destroy(FLOAT_BALL);
            }
            initFloatBall(sApp);
        }
    }

    public static void openOnceFloat(float delay) {
        if (sHandler == null) {
            sHandler = new Handler();
        }
        // Delay is in seconds, truncated to milliseconds: 1.5 gives 1500 ms, 0.0004 gives 0, and
        // any negative value gives 0.
        int time = delay < 0 ? 0 : (int) (delay * 1000);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openOnceFloat();
            }
        }, time);
    }

    /**
     * 格式化收藏数量
     *
     * @return 形如 "(n)" 的字符串
     */
    public static String getStarFormat(int size) {
        // For example, 3 becomes "(3)".
        return String.format("(%d)", size);
    }

    /**
     * The count comes from the first system folder's audio list, so at least one system folder is
     * expected to exist when the box is set.
     */
    public static int getMyVoiceNum() {
        if (sfolderVOBox != null) {
            List<StarFolderVO> list = sfolderVOBox.query()
                    .equal(StarFolderVO_.isSystemFolder, true)
                    .build()
                    .find();
            StarFolderVO starFolderVO = list.get(0);
            return starFolderVO.getAudios().size();
        }
        return 0;
    }

    /**
     * 获取　系统音频　文件夹名
     *
     * @param context
     * @return
     */
    public static String getSysStarName(Context context) {
        // Reads the my_voice_name resource and lets StringUtils.getValue decide whether the
        // literal fallback is used instead.
        return StringUtils.getValue(context.getResources().getString(R.string.my_voice_name), "我制作的语音库");
    }


    /**
     * Returns null when there is no box; otherwise returns the non-system folders.
     */
    public static List<StarFolderVO> getStarFolder() {
        if (sfolderVOBox != null) {
            List<StarFolderVO> list = sfolderVOBox.query()
                    .equal(StarFolderVO_.isSystemFolder, false)
                    .build()
                    .find();
            Collections.sort(list, new Comparator<StarFolderVO>() {
                @Override
                public int compare(StarFolderVO o1, StarFolderVO o2) {
                    // Sorts ascending by sortIndex; for example, index 2 comes before 5 because 2
                    // - 5 is negative.
                    return o1.getSortIndex() - o2.getSortIndex();
                }
            });
            return list;
        }
        return null;
    }

    /**
     * 获取我的音频文件夹
     *
     * @return
     */
    public static StarFolderVO getSysFolder() {
        if (sfolderVOBox != null) {
            List<StarFolderVO> list = sfolderVOBox.query()
                    .equal(StarFolderVO_.isSystemFolder, true)
                    .build()
                    .find();
            // Returns the first system folder, or null when none matches or there is no box.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 获取对应的文件夹下按排序的音频列表
     *
     * @return
     */
    public static List<AudioVO> getAudios(StarFolderVO starFolder) {
        // A null folder yields a new empty list; otherwise the list returned by getAudios is
        // sorted in place and returned.
        List<AudioVO> audios;
        if (starFolder == null) {
            audios = new ArrayList<>();
        } else {
            audios = starFolder.getAudios();
        }
        Collections.sort(audios, new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        return audios;
    }

    /**
     * 播放Audio
     *
     * @param path
     */
    public static void playAudio(String path) {
        // The delay comes from LocalCache and is treated as seconds by the overload below.
        playAudio(path, LocalCache.getDelayPlayTime(sApp));
    }

    /**
     * 播放Audio
     *
     * @param path 音频播放地址
     */
    public static void playAudio(final String path, int delay) {

        if (sHandler == null) {
            sHandler = new Handler();
        }
        // Negative delays are clamped to 0; a delay of 2 is posted as 2000 ms.
        int time = delay < 0 ? 0 : delay;
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //播音乐的方法
                    if (sMediaPlayer == null) {
                        sMediaPlayer = new MediaPlayer();
                    }
                    sMediaPlayer.reset();
                    sMediaPlayer.setDataSource(path);
                    // prepare is synchronous, so loading blocks the Handler's thread; any failure
                    // from a bad path, I/O or player state is only printed.
                    sMediaPlayer.prepare();
                    sMediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, time * 1000);
    }

    // 是否存在导航栏
    public static boolean hasNavigationBar(Context ctx) {
        // Starts from the framework resource config_showNavigationBar when that resource exists,
        // and false otherwise.
        boolean hasNavigationBar = false;
        Resources rs = ctx.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Loads a class and method whose names come from XSEUtils.decode and invokes the
            // method with a decoded key; a match with the first decoded value forces false and a
            // match with the second forces true.
            Class systemPropertiesClass = Class.forName(XSEUtils.decode("R5qvQRi7iP%2F5kxQYQJapPPfnPpVZ9wCEiudGJMoPfInQNFaHGg%3D"));
            Method m = systemPropertiesClass.getMethod(XSEUtils.decode("V5Xx8A4GgjCiqrlyXE8ShHpoHjGcA%3D%3D"), String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, XSEUtils.decode("uyTul5OTr%2FMmZxXon%2FBTgCD2JUNAgznR9Fqkbi0sxPQnxkFzCo%3D"));
            if (XSEUtils.decode("Eb2KPdKzQFETavZ5551hgOlzG5ztw%3D%3D").equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if (XSEUtils.decode("boM8MGSJx9zOrZZEJcGIB4tFYA%2FbA%3D%3D").equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }

        // Any other result, or any reflection failure, keeps the value taken from the resource.
        return hasNavigationBar;
    }

    /**
     * 获取屏幕高度(px),大于4.4部分手机有导航栏的坑
     *
     * @param ctx
     */
    public static int getValidHight(Context ctx) {
        // In portrait, the status bar and any navigation bar are subtracted, so 2340 - 80 - 130
        // gives 2130. In landscape only the status bar is subtracted. Any other orientation
        // returns the raw height.
        int hight = ScreenUtils.getScreenHeight();
        int real = 0;
        if (ScreenUtils.isPortrait()) {
            real = hasNavigationBar(ctx) ? BarUtils.getNavBarHeight() : 0;
            hight -= BarUtils.getStatusBarHeight();
            hight -= real;
        } else if (ScreenUtils.isLandscape()) {
            real = BarUtils.getStatusBarHeight();
            hight -= real;
        }
        return hight;
    }

    /**
     * 获取屏幕宽度(px)
     *
     * @param ctx
     */
    public static int getValidWidth(Context ctx) {
        // Only in landscape is the navigation bar height subtracted, so 2340 - 130 gives 2210;
        // otherwise the raw width is returned.
        int width = ScreenUtils.getScreenWidth();
        int real;
        if (ScreenUtils.isLandscape()) {
            real = hasNavigationBar(ctx) ? BarUtils.getNavBarHeight() : 0;
            width -= real;
        }
        return width;

    }

    /**
     * 返回值 是否 判定可以打开悬浮窗：总控制开关和权限开关同时开启
     * @return
     */
    public static boolean isOpenFloat() {
        // Stays false until init has set sApp; the permission is queried even when the toggle is
        // off.
        boolean isOpen = false;
        if (sApp != null) {
            boolean floatToggle = LocalCache.getFloatToggle(sApp);
            boolean hasPerm = PermissionUtil.hasPermission(sApp);
            if (floatToggle) {
                if (hasPerm){
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }


    /**
     * 是否开启了悬浮窗 但是当前没有显示
     * @return
     */
    public static boolean isErrorShow() {
        // Reports true only when opening is allowed but neither tagged window is visible.
        if (isOpenFloat()) {
            return !isShowing(FloatUtils.FLOAT_BALL, FloatUtils.FLOAT_MENU);
        }
        return false;
    }

    /**
     * 获取当前机型的悬浮窗类型
     * @param context
     * @return
     */
    public static String getFloatType(Context context) {
        // 当前悬浮框的类型
        int floatType = (int) SPUtils.get(context, XSEUtils.decode("sIrOGeO%2FGjrtoL9S3jefj47%2FxBmnpEx4MbK2Vp%2FRdzz6p8ZGzc%3D"), -1);
        // The label for -1 (the default when nothing is stored) and for any value matching none of
        // the five window types below.
        String type = "未知类型";
        switch (floatType) {
            case WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                type = "TYPE_APPLICATION_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_PHONE:
                type = "TYPE_PHONE";
                break;
            case WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:
                type = "TYPE_SYSTEM_ERROR";
                break;
            case WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY:
                type = "TYPE_SYSTEM_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_TOAST:
                type = "TYPE_TOAST";
                break;
        }
        return type;
    }

    /**
     * 无条件 强制打开浮动球
     */
    public static void forceOpenFloat() {
        // Turns the toggle on without checking permission, then destroys and rebuilds the ball. A
        // failure is printed and swallowed, and the toggle stays on.
        try {
            LocalCache.setFloatToggle(sApp, true);

            if (FloatWindow.get(FLOAT_BALL) != null) {
                FloatWindow.destroy(FLOAT_BALL);
            }

            initFloatBall(sApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
