/*
 * Gives fragments a fixed lifecycle: onCreateView inflates the layout and binds views before the
 * subclass init hook runs, and onDestroy releases the binding through the overridable release().
 * The host activity is kept only as a weak reference.
 */
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates getLayoutId() into rootView, binds ButterKnife, then runs initPresenter(Bundle).
 */
public abstract class LBaseFragment extends Fragment {
    public View rootView;
    public WeakReference<LBaseSupportActivity> activityRef;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend LBaseSupportActivity or this cast throws ClassCastException; the
        // weak reference keeps the fragment from holding the activity in memory.
        activityRef = new WeakReference<>((LBaseSupportActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so the hook can already use the bound fields.
        initPresenter(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    // Teardown; subclasses call super.release() before releasing their own parts.
    public void release() {
        // Clearing unbinder after the first unbind makes any later release call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    public abstract void initPresenter(Bundle savedInstanceState);
}
