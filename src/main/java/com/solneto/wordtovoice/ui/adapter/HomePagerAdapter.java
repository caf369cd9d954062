/*
 * Supplies the two home tabs: position 0 is the example list and position 1 the user's own list.
 * Both fragments are created once in the constructor through TextVoiceNavigations and are then
 * returned from the list. getPageTitle gives matching string-resource titles and getCount fixes
 * the count at two, so the fragment list, the titles and the count have to change together.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.pribevel.textvoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置页面切换器
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    //fragment列表
    List<Fragment> fragmentList = new ArrayList<>();
    private Context context;

    /**
     * The fragments are built once here, so each getItem call for a position returns the same
     * instance.
     */
    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragmentList.add(TextVoiceNavigations.goFragExampleList());
        fragmentList.add(TextVoiceNavigations.goFragMylist());
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            case 1:
                return fragmentList.get(position);
        }
        return null;
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.frag_home_tab_title_example);
            case 1:
                return context.getResources().getString(R.string.frag_home_tab_title_mine);
        }
        return "";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
