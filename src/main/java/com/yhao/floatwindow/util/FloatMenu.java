/*
 * Builds the floating panel in code and registers it with FloatWindow under FloatUtils.FLOAT_MENU.
 * It gathers the audios of the system folder plus those of every starred folder into one list and
 * shows their names in a ListView. Tapping the title hides the panel and shows the ball again.
 * Tapping a row plays that audio's URL through FloatUtils.
 */
package com.yhao.floatwindow.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮面板：列出我制作的语音和收藏的语音，点击后按设置的延时播放
 */
public class FloatMenu {
    private static final FloatMenu INSTANCE = new FloatMenu();

    public static FloatMenu getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        // The list is copied first, so the addAll calls below never change the list that
        // FloatUtils returned.
        List<AudioVO> audios = new ArrayList<>(FloatUtils.getAudios(FloatUtils.getSysFolder()));
        List<StarFolderVO> folders = FloatUtils.getStarFolder();
        // A null folder list leaves only the system folder's audios.
        if (folders != null) {
            for (StarFolderVO folder : folders) audios.addAll(FloatUtils.getAudios(folder));
        }
        List<String> names = new ArrayList<>();
        // names is filled in the same order as audios, so a list position indexes both.
        for (AudioVO vo : audios) names.add(vo.getName());

        LinearLayout panel = new LinearLayout(app);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xF0FFFFFF);
        TextView title = new TextView(app);
        title.setTextColor(Color.BLACK);
        title.setText(FloatUtils.getSysStarName(app) + FloatUtils.getStarFormat(FloatUtils.getMyVoiceNum()) + "  收起");
        title.setOnClickListener(v -> {
            FloatUtils.hide(FloatUtils.FLOAT_MENU);
            FloatUtils.show(FloatUtils.FLOAT_BALL);
        });
        ListView list = new ListView(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, names));
        // The lambda holds the list built during this init, so audios added later appear only
        // after init runs again.
        list.setOnItemClickListener((parent, view, position, id) -> FloatUtils.playAudio(audios.get(position).getUrl()));
        panel.addView(title);
        // The list is fixed at 240 dp wide and wraps its height.
        panel.addView(list, new LinearLayout.LayoutParams((int) (240 * app.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
        FloatWindow.with(app).setView(panel).setTag(FloatUtils.FLOAT_MENU).build();
    }
}
