/*
 * Puts an empty FrameLayout in as the fragment view and builds the real content later, exactly
 * once per view. init() runs from onCreateView when lazy loading is turned off, from
 * setUserVisibleHint(true), or from onResume while visible and not hidden. The isInit flag keeps
 * only the first of these. onDestroyView tears everything down and resets the flag, so a recreated
 * view loads again. Subclasses override onCreateViewLazy and call setContentView there, and
 * setContentView swaps the child and rebinds ButterKnife.
 */
package com.prilanor.dev.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment：参数 "intent_boolean_lazyLoad" 为 true 时，等到第一次对用户可见
 * （setUserVisibleHint(true) 或可见状态下 onResume）才调用 onCreateViewLazy 建内容；
 * 子类在 onCreateViewLazy 里 setContentView，字段由 ButterKnife 绑定到这个内容上
 */
public class BaseLazyFragment extends Fragment {

    /**
     * The default is true. A missing argument, or missing arguments, means lazy loading.
     */
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private FrameLayout rootLayout;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean isInit;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        isInit = false;
        rootLayout = new FrameLayout(inflater.getContext());
        // Only an explicit false builds the content right away. With null arguments the fragment
        // waits for visibility.
        if (getArguments() != null && !getArguments().getBoolean(INTENT_BOOLEAN_LAZYLOAD, true)) {
            init();
        }
        return rootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootLayout is null before onCreateView and after onDestroyView, so a visibility hint
        // outside that window is ignored. The content is then built later, in onResume.
        if (isVisibleToUser && rootLayout != null) {
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            init();
        }
    }

    /**
     * The guard makes repeated visibility events harmless. For example, a hint followed by
     * onResume builds the content only once.
     */
    private void init() {
        if (isInit || rootLayout == null) {
            return;
        }
        isInit = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // Uses the inflater saved in onCreateView, so this only works once the view exists.
        // Inflating against rootLayout with attach false keeps the layout params.
        setContentView(inflater.inflate(layoutResID, rootLayout, false));
    }

    public void setContentView(View view) {
        rootLayout.removeAllViews();
        rootLayout.addView(view);
        // Each call replaces the binder. Only the latest binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyViewLazy runs only if onCreateViewLazy ran for this view.
        if (isInit) {
            onDestroyViewLazy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        isInit = false;
        // Clearing rootLayout stops late visibility callbacks from building into a view that is
        // gone.
        rootLayout = null;
    }

    protected void onDestroyViewLazy() {
    }
}
