package com.solneto.phonerecording.ui;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solneto.phonerecording.AcrNavigations;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.databinding.AcrActivityDialBinding;
import com.solneto.phonerecording.view.TabTextItem;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.EmptyViewModel;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

/**
 * Hosts the dial plate and the contact book in one container and switches between them from the
 * bottom tab bar.
 */
public class DialActivity extends BaseActivity<AcrActivityDialBinding, EmptyViewModel> {

    Fragment dialPlateFragment; // 拨号面板的Fragment
    Fragment contactBookFragment; // 通讯录的Fragment
    Fragment meFragment;
    NavigationController navigationController;

    @Override
    protected int getLayoutId() {
        return R.layout.acr_activity_dial;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initView() {
        dialPlateFragment = AcrNavigations.goFragDialPlate();
        contactBookFragment = AcrNavigations.goFragContactBook();
        meFragment = AcrNavigations.goFragMe();
        // A tab's index is its addItem order: 0 is the dial plate and 1 is the contact book.
        // Adding or reordering items must be matched in the switch below.
        navigationController = viewBinding.tab
                .custom()
                .addItem(newTextItem("拨号盘"))
                .addItem(newTextItem("通讯录"))
                .build();
        navigationController.addSimpleTabItemSelectedListener((index, old) -> {
            // Tapping the tab that is already selected is ignored, so the visible fragment is not
            // shown again.
            if (index == old) {
                return;
            }
            switch (index) {
                case 0:
                    showFragment(R.id.fragmentContainer, dialPlateFragment);
                    break;
                case 1:
                    showFragment(R.id.fragmentContainer, contactBookFragment);
                    break;
                case 2:
                    showFragment(R.id.fragmentContainer, meFragment);
                    break;
            }
        });
        // The dial plate is also shown directly. That fills the container whether or not setSelect
        // notifies the listener, which in any case skips a selection equal to the old index.
        navigationController.setSelect(0);
        showFragment(R.id.fragmentContainer, dialPlateFragment);
    }


    /**
     * Builds a tab with an icon and a title. The title uses primary when checked and darkGray
     * otherwise.
     */
    public BaseTabItem newNormalItem(int defaultDrawableResource, int selectedDrawableResource, String title) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.setTitle(title);
        normalItemView.setDefaultDrawable(ContextCompat.getDrawable(this, defaultDrawableResource));
        normalItemView.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableResource));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(this, R.color.primary));
        normalItemView.setTextDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return normalItemView;
    }


    /**
     * Builds a text-only tab with the same checked and default colours.
     */
    public BaseTabItem newTextItem(String title) {
        TabTextItem textItem = new TabTextItem(this);
        textItem.setTitle(title);
        textItem.setCheckedColor(ContextCompat.getColor(this, R.color.primary));
        textItem.setDefaultColor(ContextCompat.getColor(this, R.color.darkGray));
        return textItem;
    }
}
