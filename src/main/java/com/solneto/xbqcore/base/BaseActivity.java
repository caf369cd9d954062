/*
 * Subclasses give the layout, build views in initView and attach LiveData observers in
 * initObservers. The view model class is found by reflection on the subclass's type arguments. The
 * class also adds shared helpers for toasts, a loading dialog, the up arrow and swapping
 * fragments.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solneto.xbqcore.utils.DialogUtils;
import com.solneto.xbqcore.utils.ToastUtils;

/**
 * Sets the content from getLayoutId() through data binding and makes the view model named by the
 * second type argument, then calls initView and initObservers.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // ViewModelProvider(this) scopes the view model to this activity, so it is reused across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(BaseViewModel.<VM>typeArgument(getClass(), BaseActivity.class));
        // initView runs before initObservers so that observers can use the adapters and views it
        // sets up.
        initView();
        initObservers();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLoading(boolean cancelable) {
        // The default dialog has an empty title and a fixed loading message.
        showLoading("", "正在加载，请稍候", cancelable);
    }

    public void showLoading(String title, String msg, boolean cancelable) {
        DialogUtils.showLoading(this, title, msg, cancelable);
    }

    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    public void showBackArrow() {
        // Screens whose theme has no action bar just skip the arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Puts fragment into the container in place of the one shown there. */
    public void showFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets this run even after the state is saved, at the cost of
        // losing the change if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
