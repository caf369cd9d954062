/*
 * Makes a bottom-bar tab out of one centred TextView that fills the item. The title's colour
 * switches between two stored colours whenever the tab strip marks the item as checked or
 * unchecked.
 */
package com.solneto.phonerecording.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A bottom tab that is only a title, coloured by its checked state. */
public class TabTextItem extends BaseTabItem {
    private final TextView title;
    /**
     * Stays 0 until setCheckedColor is called, which is a fully transparent colour.
     */
    private int checkedColor;
    private int defaultColor;

    public TabTextItem(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // MATCH_PARENT on both axes lets the centred text fill and centre within the whole tab.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        // Unlike setCheckedColor, this colours the title right away, so an unchecked tab shows the
        // right colour before the first setChecked.
        title.setTextColor(color);
    }

    @Override
    public void setChecked(boolean checked) {
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
