/*
 * Builds one online-music tab for each group name in the MusicStoreBean's music list, creating
 * each tab's fragment through TextVoiceNavigations with that group name. The group list is read
 * once in the constructor and supplies both the tab count and each page's group.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solneto.wordtovoice.ui.MusicStoreBean;
import com.solneto.wordtovoice.util.TextVoiceNavigations;

import java.util.List;

public class MusicGroupAdapter extends FragmentPagerAdapter {
    private List<String> data;
    private Context context;
    private MusicStoreBean musicStoreBean;

    public MusicGroupAdapter(FragmentManager fm, Context context, MusicStoreBean musicStoreBean) {
        super(fm);
        this.context = context;
        data = musicStoreBean.getMusicListVO().getGroups();
        this.musicStoreBean = musicStoreBean;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment, and FragmentPagerAdapter calls getItem only for a page
        // whose fragment the manager does not already hold.
        return TextVoiceNavigations.goFragOnlineMusiclist(data.get(position));
    }
}
