// Stand-in for TitleBar 8.x OnTitleBarListener (com.hjq.bar).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
