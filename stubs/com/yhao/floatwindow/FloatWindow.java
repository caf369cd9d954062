// Stand-in for FloatWindow (com.yhao.floatwindow): overlay views added through WindowManager, kept by tag.
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, IFloatWindow> windows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        IFloatWindow window = windows.remove(tag);
        if (window != null) window.hide();
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context context;
        private View view;
        private String tag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public IFloatWindow build() {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Fixed at the top-left with no dragging; FloatWindow's position setters and move
            // types are absent.
            lp.gravity = Gravity.TOP | Gravity.START;
            Window window = new Window((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), view, lp);
            // A second build with the same tag replaces and hides the earlier window here, whereas
            // FloatWindow throws for a tag already in use.
            IFloatWindow old = windows.put(tag, window);
            if (old != null) old.hide();
            if (PermissionUtil.hasPermission(context)) window.show();
            return window;
        }
    }

    static class Window implements IFloatWindow {
        final WindowManager wm;
        final View view;
        final WindowManager.LayoutParams lp;
        boolean showing;

        Window(WindowManager wm, View view, WindowManager.LayoutParams lp) {
            this.wm = wm;
            this.view = view;
            this.lp = lp;
        }

        @Override
        public void show() {
            if (!showing) wm.addView(view, lp);
            showing = true;
        }

        @Override
        public void hide() {
            if (showing && view.isAttachedToWindow()) wm.removeView(view);
            showing = false;
        }

        @Override
        public boolean isShowing() {
            return showing;
        }
    }
}
