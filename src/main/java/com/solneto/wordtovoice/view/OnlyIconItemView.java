/*
 * Draws one ImageView that fills the tab and swaps between two drawables when the tab's checked
 * state changes.
 */
package com.solneto.wordtovoice.view;

import android.content.Context;
import android.widget.ImageView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab item with an icon and no title.
 */
public class OnlyIconItemView extends BaseTabItem {
    private final ImageView icon;
    private int iconRes;
    private int checkedIconRes;

    public OnlyIconItemView(Context context) {
        super(context);
        icon = new ImageView(context);
        // The icon fills the whole tab item.
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called before the tab is shown, since both ids are 0 until it runs; it starts in the
     * unchecked image.
     */
    public void initialize(int iconRes, int checkedIconRes) {
        this.iconRes = iconRes;
        this.checkedIconRes = checkedIconRes;
        icon.setImageResource(iconRes);
    }

    @Override
    public void setChecked(boolean checked) {
        // The tab strip calls this on selection changes.
        icon.setImageResource(checked ? checkedIconRes : iconRes);
    }
}
