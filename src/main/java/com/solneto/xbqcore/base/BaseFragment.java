/*
 * Subclasses give the layout, set up views in initView and attach observers in initObservers, in
 * that order, before the root view is returned.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Inflates getLayoutId() through data binding and makes the view model named by the second type
 * argument, then calls initView and initObservers.
 */
public abstract class BaseFragment<VB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected VB viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The view model is scoped to this fragment, not to its activity, so fragments do not
        // share it.
        viewModel = new ViewModelProvider(this).get(BaseViewModel.<VM>typeArgument(getClass(), BaseFragment.class));
        initView();
        initObservers();
        return viewBinding.getRoot();
    }

    public void setTitle(String title) {
        // getActivity is null while the fragment is detached, and then the title is skipped.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
