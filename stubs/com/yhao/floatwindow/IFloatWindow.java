// Stand-in for FloatWindow's IFloatWindow (com.yhao.floatwindow).
package com.yhao.floatwindow;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();
}
