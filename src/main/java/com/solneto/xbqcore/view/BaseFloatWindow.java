/*
 * Shows a data-binding layout as a system overlay window that the user can drag and that can snap
 * to the nearer screen edge. Subclasses supply the layout id, the window size, whether to snap and
 * an init hook; create() must run first, because show, hide, destory and the drag code all use the
 * binding, params and window manager it sets up. The window starts at the right edge, centred
 * vertically. A one-second handler tick counts idle seconds and calls the translucent or normal
 * background hooks, and every touch resets that count to zero.
 */
package com.solneto.xbqcore.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solneto.xbqcore.utils.DisplayUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.UIUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 悬浮窗抽象窗口
 */
public abstract class BaseFloatWindow<T extends ViewDataBinding> {
    /**
     * Created in create(); it drives the repeating changeBackground tick, and destory clears its
     * queue.
     */
    Handler handler;
    //布局参数
    WindowManager.LayoutParams params;
    //实际的显示窗口
    WindowManager windowManager;
    //实际的显示窗口的大小
    Point windowSize;
    //环境
    Context context;
    //windowView的宽
    int viewWidth = UIUtils.dp2px(60);
    //windowView的高
    int viewHeight = UIUtils.dp2px(60);
    //状态栏高度
    int statusBarHeight = -1;

    //创建悬浮窗
    public void create(Context context) {
        this.context = context;
        this.handler = new Handler();
        //获取WindowManager
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowSize = new Point();

        windowManager.getDefaultDisplay().getSize(windowSize);
        // Read by getFinalMoveX, which adds it to the right-edge position when the screen is wider
        // than tall.
        virtualNavigationBarHeight = DisplayUtils.getVirtualBarHeigh(context);

        //设置悬浮窗工程的大小
        Point point = getViewSize();
        // Size is read first because setFloatWindowPosition() uses viewWidth and viewHeight.
        viewWidth = point.x;
        viewHeight = point.y;

        //设置LayoutParams(全局变量）相关参数
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; earlier versions
            // use TYPE_SYSTEM_ALERT.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // The overlay never takes key focus, so key input stays with the window behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 设置Window flag

        // With this gravity, params.x and params.y are offsets from the screen's top-left, which
        // the drag and snap math assume.
        params.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
        // 设置悬浮窗口位置

        setFloatWindowPosition();

        // 设置悬浮窗口长宽数据
        params.width = viewWidth;
        params.height = viewHeight;


        //加载布局
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);

        windowManager.addView(viewBinding.getRoot(), params);


        LogUtils.i("toucherlayout-->left:" + viewBinding.getRoot().getLeft());
        LogUtils.i("toucherlayout-->right:" + viewBinding.getRoot().getRight());
        LogUtils.i("toucherlayout-->top:" + viewBinding.getRoot().getTop());
        LogUtils.i("toucherlayout-->bottom:" + viewBinding.getRoot().getBottom());
        //测量控件长宽

        viewBinding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //获取状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so statusBarHeight then stays -1.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.i("状态栏高度为:" + statusBarHeight);


        addDragAndDrop();

        onInitView(context, viewBinding, windowManager);
        // The first idle tick runs one second after creation and reposts itself from then on.
        handler.postDelayed(this::changeBackground, 1000);
    }

    /**
     * Refreshes the cached screen size, for example after rotation; setFloatWindowPosition and
     * getFinalMoveX read it but do not refresh it.
     */
    public void renewWindowSize() {
        windowManager.getDefaultDisplay().getSize(windowSize);
    }

    protected void setFloatWindowPosition() {
        // With a 1080x1920 screen and a 180x180 view, x = 900 (flush right) and y = 870
        // (vertically centred).
        params.x = windowSize.x - viewWidth;
        params.y = (windowSize.y - viewHeight) / 2;
    }

    /**
     * 界面内容
     */
    protected T viewBinding;

    /**
     * Called once at the end of create, after the view is attached and the drag listener set.
     */
    protected abstract void onInitView(Context context, T viewBinding, WindowManager windowManager);

    /**
     * 销毁界面
     */
    public void destory() {

        View root = viewBinding.getRoot();
        if (root != null) {
            // removeViewImmediate detaches the view synchronously; clearing the handler then stops
            // changeBackground from rescheduling itself.
            windowManager.removeViewImmediate(root);
        }
        handler.removeCallbacksAndMessages(null);


    }

    /**
     * 显示界面
     */
    public void show() {
        View root = viewBinding.getRoot();
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏界面
     */
    public void hide() {
        View root = viewBinding.getRoot();
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * 获取View大小
     *
     * @return Point，x为宽度，y为高度
     */
    public abstract Point getViewSize();


    /**
     * 设置控件拖动事件
     */
    private void addDragAndDrop() {
        if (viewBinding.getRoot() != null) {
            // The listener's fields persist between events, so values taken on DOWN are used by
            // the later MOVE and UP.
            viewBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
                int startX = 0;
                int startY = 0;
                boolean isMove = false;
                long startTime = 0;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);

                            // getX/getY give the touch offset inside the view; MOVE subtracts it
                            // from raw screen coordinates so the grabbed point stays under the
                            // finger.
                            startX = (int) event.getX();
                            startY = (int) event.getY();

                            startTime = System.currentTimeMillis();
                            isMove = false;
                            notTouchedSeconds.set(0);
                            // Returning false hands DOWN to the view's own touch handling, so any
                            // click set on the root can still fire.
                            return false;

                        case MotionEvent.ACTION_MOVE:
                            //更新浮动窗口位置参数
                            params.x = (int) (event.getRawX() - startX);
                            // Raw y is measured from the top of the screen, and the status bar
                            // height is subtracted from it: raw 500, grab offset 40 and bar 60
                            // give params.y = 400.
                            params.y = (int) (event.getRawY() - startY - statusBarHeight);//相对于屏幕左上角的位置
                            updateViewLayout();
                            notTouchedSeconds.set(0);
                            return true;

                        case MotionEvent.ACTION_UP:
                            // 按下超过100毫秒视为拖动，消费事件
                            isMove = System.currentTimeMillis() - startTime > 100;

                            if (isStickToSide()) {
                                stickToSide();
                            }
                            notTouchedSeconds.set(0);
                            return isMove;
                        default:
                            return false;

                    }
                }
            });

        }

    }

    /**
     * 是否贴边
     *
     * @return 是否贴边
     */
    public abstract Boolean isStickToSide();

    /**
     * 取消透明
     */
    public void normalBackground() {

    }

    /**
     * Tracks the current look so each background hook runs only when the state changes.
     */
    boolean isTranslucent = false;
    /**
     * Idle tick counter: touches reset it to 0 and changeBackground raises it by one each second.
     */
    AtomicInteger notTouchedSeconds = new AtomicInteger(0);

    /**
     * Empty hook that subclasses override to make the window translucent when idle.
     */
    public void translucentBackground() {
    }

    int virtualNavigationBarHeight = 0;

    /**
     * 贴边方法
     */
    public void stickToSide() {
        int finalMoveX = getFinalMoveX();

        // The duration equals the distance in pixels, read as milliseconds: moving from x = 300 to
        // 0 takes 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(params.x, finalMoveX).setDuration(Math.abs(params.x - finalMoveX));
        valueAnimator.setInterpolator(new BounceInterpolator());
        // Each animation frame writes the new x into params and pushes it to the window.
        valueAnimator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            updateViewLayout();
        });
        valueAnimator.start();

    }

    /**
     * 获取最后停靠位置（有贴边动画时得到最终位置）
     *
     * @return 最后停靠位置
     */
    public int getFinalMoveX(boolean keepHalf) {
        int finalMoveX;
        // The measured width comes from the measure() call in create.
        int width = viewBinding.getRoot().getMeasuredWidth();
        // The side is chosen by the view's centre: screen 1080, width 180, x 500 gives 590 >= 540,
        // so it goes right to 900, or 960 with keepHalf, which puts a third off-screen.
        if (params.x + width / 2 >= windowSize.x / 2) {
            finalMoveX = windowSize.x - width;
            if (windowSize.x > windowSize.y) {
                finalMoveX = finalMoveX + virtualNavigationBarHeight;
            }
            if (keepHalf) {
                finalMoveX = finalMoveX + width / 3;
            }
        } else {
            finalMoveX = 0;
            if (keepHalf) {
                // The left case returns early at -width/3 (for example -60), so it skips the log
                // line.
                return finalMoveX - width / 3;
            }
        }
        LogUtils.d("finalMoveX = " + finalMoveX);
        return finalMoveX;
    }

    /**
     * 获取最后停靠位置（有贴边动画时得到最终位置）（简单包装，默认不部分隐藏）
     *
     * @return 最后停靠位置
     */
    public int getFinalMoveX() {
        return getFinalMoveX(false);
    }

    public void changeBackground() {


        // getAndAdd returns the old count, so after a touch the fifth tick (old value 4) is the
        // first to turn translucent, about five seconds later.
        if (notTouchedSeconds.getAndAdd(1) > 3) {

            if (!isTranslucent) {
                translucentBackground();
                isTranslucent = true;
            }
        } else {
            if (isTranslucent) {
                normalBackground();
                isTranslucent = false;
            }
        }
        handler.postDelayed(this::changeBackground, 1000);
    }

    public void updateViewLayout() {
        // Guards against updates before create has built the binding and params.
        if (viewBinding.getRoot() != null && params != null) {
            windowManager.updateViewLayout(viewBinding.getRoot(), params);
        }
    }


    /**
     * This layout is inflated with DataBindingUtil, so it must be a data-binding layout whose
     * binding class is T.
     */
    protected abstract int getLayoutId();
}
