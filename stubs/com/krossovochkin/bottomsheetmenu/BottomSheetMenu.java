// Stand-in for krossovochkin BottomSheetMenu 1.x: a bottom dialog listing the menu the listener fills, reporting the chosen item.
package com.krossovochkin.bottomsheetmenu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

public class BottomSheetMenu {

    public interface BottomSheetMenuListener {
        void onCreateBottomSheetMenu(MenuInflater inflater, Menu menu);

        void onBottomSheetMenuItemSelected(MenuItem item);
    }

    public static class Builder {
        private final Context context;
        private final BottomSheetMenuListener listener;

        public Builder(Context context, BottomSheetMenuListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Dialog show() {
            MenuBuilder menu = new MenuBuilder(context);
            listener.onCreateBottomSheetMenu(new MenuInflater(context), menu);
            // A plain Dialog pinned to the bottom stands in for the library's sliding bottom
            // sheet, and rows show titles only.
            Dialog dialog = new Dialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setPadding(48, 36, 48, 36);
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onBottomSheetMenuItemSelected(item);
                });
                list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setContentView(list);
            if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            return dialog;
        }
    }
}
