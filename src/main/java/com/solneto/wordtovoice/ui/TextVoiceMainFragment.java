/*
 * Hosts a bottom tab bar with two tabs, sample voices and the user's works, and swaps the matching
 * child fragment into fragmentContainer when a tab is chosen. It also inflates an options menu
 * with a new-voice action and a report action. Both child fragments are created once in initView
 * and kept in fields, so each tab switch replaces the container content with the same instances.
 */
package com.solneto.wordtovoice.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solneto.wordtovoice.util.TextVoiceNavigations;
import com.solneto.wordtovoice.view.OnlyIconItemView;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.base.EmptyViewModel;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMainBinding;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class TextVoiceMainFragment extends BaseFragment<TextvoiceFragmentMainBinding, EmptyViewModel> {
    NavigationController navigationController;

    Fragment homeFragment;

    Fragment sampleFragment;

    Fragment meFragment;

    Fragment myVoiceFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_fragment_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the system does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is cleared first so that items already added by the host or by an earlier
        // inflation do not appear twice.
        menu.clear();
        inflater.inflate(R.menu.menu_textvoice_mylist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_new_textvoice) {
            //新建配音
            TextVoiceNavigations.goActEditContent();
            return true;
        }
        if (item.getItemId() == R.id.report) {
            //反馈
            ReportActivity.startMe(getContext());
            return true;
        }
        // Ids other than the two handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        sampleFragment = TextVoiceNavigations.goFragExampleList();
        myVoiceFragment = TextVoiceNavigations.goFragMylist();
        navigationController = viewBinding.tab.custom()
                .addItem(newNormalItem(R.drawable.ic_circle_voice_wave_line_black, R.drawable.ic_circle_voice_wave_line_primary, "样音示例"))
                .addItem(newNormalItem(R.drawable.ic_pencil_round_black, R.drawable.ic_pencil_round_primary, "我的作品"))
                .build();
        navigationController.addSimpleTabItemSelectedListener((index, old) -> {
            // Reselecting the current tab returns early, so no new transaction or title change
            // happens.
            if (index == old) {
                return;
            }
            // Tab indexes follow the addItem order above: 0 is the sample list and 1 is the user's
            // works.
            if (index == 0) {
                setTitle("样音示例");
                showFragment(R.id.fragmentContainer, sampleFragment);
            } else if (index == 1) {
                setTitle("我的作品");
                showFragment(R.id.fragmentContainer, myVoiceFragment);
            }
        });
        navigationController.setSelect(0);
        // The first tab is also shown directly, so the container gets content even if the listener
        // does not fire for this first selection.
        showFragment(R.id.fragmentContainer, sampleFragment);
    }

    /**
     * replace removes whatever fragment is in the container before adding the given one. The child
     * fragment manager ties these transactions to this fragment's lifecycle, and commit applies
     * them asynchronously.
     */
    private void showFragment(int resId, Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(resId, fragment)
                .commit();
    }

    /**
     * Builds a tab item with only an icon, using the same drawable for the selected and unselected
     * states.
     */
    public BaseTabItem newCenterItem() {
        OnlyIconItemView onlyIcon = new OnlyIconItemView(getContext());
        onlyIcon.initialize(R.drawable.ic_add_checked, R.drawable.ic_add_checked);
        return onlyIcon;
    }

    /**
     * Same as the String overload below, except that the title is looked up from a string resource
     * id.
     */
    public BaseTabItem newNormalItem(int resIcon, int resIconCk, int resTitle) {
        NormalItemView item = new NormalItemView(getContext());
        item.setTitle(getResources().getString(resTitle));
        item.setDefaultDrawable(ContextCompat.getDrawable(getContext(), resIcon));
        item.setSelectedDrawable(ContextCompat.getDrawable(getContext(), resIconCk));
        // The title uses the primary color when the tab is selected and darkGray otherwise; the
        // icons switch the same way between resIconCk and resIcon.
        item.setTextCheckedColor(ContextCompat.getColor(getContext(), R.color.primary));
        item.setTextDefaultColor(ContextCompat.getColor(getContext(), R.color.darkGray));
        return item;
    }

    public BaseTabItem newNormalItem(int resIcon, int resIconCk, String title) {
        NormalItemView item = new NormalItemView(getContext());
        item.setTitle(title);
        item.setDefaultDrawable(ContextCompat.getDrawable(getContext(), resIcon));
        item.setSelectedDrawable(ContextCompat.getDrawable(getContext(), resIconCk));
        item.setTextCheckedColor(ContextCompat.getColor(getContext(), R.color.primary));
        item.setTextDefaultColor(ContextCompat.getColor(getContext(), R.color.darkGray));
        return item;
    }

    @Override
    protected void initObservers() {

    }
}
