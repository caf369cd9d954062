/*
 * Builds the floating ball view in code and registers it with FloatWindow under
 * FloatUtils.FLOAT_BALL. Tapping the ball hides it and builds the voice menu panel. The singleton
 * keeps no state, so each init call builds a new view and a new window.
 */
package com.yhao.floatwindow.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

/**
 * 悬浮球：点击展开语音面板
 */
public class FloatBall {
    private static final FloatBall INSTANCE = new FloatBall();

    public static FloatBall getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Using the application context keeps the window from holding on to the activity that
        // called init.
        Context app = context.getApplicationContext();
        TextView ball = new TextView(app);
        ball.setText("语音");
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        // 56 dp is turned into pixels by hand: at density 3 the ball is 168 px square.
        int size = (int) (56 * app.getResources().getDisplayMetrics().density);
        ball.setWidth(size);
        ball.setHeight(size);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        // ARGB colour with alpha 0xCC, which is 204 of 255, or about 80% opaque.
        bg.setColor(0xCCE91E63);
        ball.setBackground(bg);
        ball.setOnClickListener(v -> {
            FloatUtils.hide(FloatUtils.FLOAT_BALL);
            FloatUtils.initFloatMenu(app);
        });
        IFloatWindow window = FloatWindow.with(app).setView(ball).setTag(FloatUtils.FLOAT_BALL).build();
        // The window is always built, but it is hidden at once when floating is switched off.
        if (!FloatUtils.isOpenFloat()) {
            window.hide();
        }
    }
}
