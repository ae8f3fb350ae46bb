/*
 * A fragment base that creates the presenter first, then sets up views on rootView and loads data,
 * so both subclass hooks can use the presenter; release detaches it.
 */
package com.welnodor.sdk.lib.common_library.base;

import android.os.Bundle;
import android.view.View;

import com.google.android.utils.base.LBaseFragment;

import unnamed.BasePresenter;
import unnamed.WeatherPresenter;

public abstract class AppBaseFragment<T extends WeatherPresenter> extends LBaseFragment {

    public T presenter;

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        presenter = createPresenter();
        setupViews(rootView);
        initData();
    }


    @Override
    public void release() {
        super.release();
        // Null when release runs before initPresenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    public abstract T createPresenter();

    public abstract void setupViews(View view);

    public abstract void initData();
}
