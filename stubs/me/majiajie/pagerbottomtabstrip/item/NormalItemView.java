// Stand-in for PagerBottomTabStrip's NormalItemView: icon over title, two colours and drawables.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's NormalItemView, this stub has no message badge: it holds only an icon and a
 * title.
 */
public class NormalItemView extends BaseTabItem {
    final ImageView icon;
    final TextView title;
    Drawable defaultDrawable, selectedDrawable;
    int defaultColor, checkedColor;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        int iconSize = (int) (24 * context.getResources().getDisplayMetrics().density); // 24dp leaves the title its line
        box.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public void setDefaultDrawable(Drawable d) {
        defaultDrawable = d;
        setChecked(false);
    }

    public void setSelectedDrawable(Drawable d) {
        selectedDrawable = d;
    }

    public void setTextDefaultColor(int c) {
        defaultColor = c;
        title.setTextColor(c);
    }

    public void setTextCheckedColor(int c) {
        checkedColor = c;
    }

    @Override
    public void setChecked(boolean checked) {
        icon.setImageDrawable(checked ? selectedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
