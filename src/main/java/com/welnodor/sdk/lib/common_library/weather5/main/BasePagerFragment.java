/*
 * Gives each page fragment a typed presenter, which is built once in initPresenter through
 * createPresenter, together with a setData entry point that receives city weather. release
 * detaches that presenter if one was created.
 */
package com.welnodor.sdk.lib.common_library.weather5.main;

import android.os.Bundle;

import com.google.android.utils.base.LBaseFragment;

import unnamed.WeatherPresenter;
import unnamed.CityWeatherItem;

public abstract class BasePagerFragment<T extends WeatherPresenter> extends LBaseFragment {

    public T presenter;

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        this.presenter = createPresenter();
    }


    @Override
    public void release() {
        super.release();
        // createPresenter is allowed to return null, so detach is called only when a presenter
        // exists.
        if (this.presenter != null) {
            this.presenter.detach();
        }
    }

    public abstract void setData(CityWeatherItem cityWeatherWrapper);

    public abstract T createPresenter();
}
