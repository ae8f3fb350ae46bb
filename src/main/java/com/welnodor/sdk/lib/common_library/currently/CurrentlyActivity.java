/*
 * Shows a detail screen for the current weather. The activity attaches itself to a
 * CurrentlyPresenterImpl and asks it to load data once the views are initialised. Each
 * CityWeatherItem that reaches showWeather fills the icon, pressure, dew point and UV fields from
 * the item's current WeatherDetail. The whole item is then passed to SunCanvasView for the sun
 * arc.
 */
package com.welnodor.sdk.lib.common_library.currently;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welnodor.sdk.lib.common_library.base.BaseActivity;
import com.welnodor.sdk.lib.common_library.currently.widget.SunCanvasView;
import com.radar.weather.lite.R;

import unnamed.CityWeatherItem;
import unnamed.CurrentlyPresenter;
import unnamed.CurrentlyPresenterImpl;
import unnamed.CurrentlyView;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

public class CurrentlyActivity extends BaseActivity<CurrentlyPresenter> implements CurrentlyView {

    /**
     * Uses an explicit intent with no extras, so the screen reads nothing from the intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrentlyActivity.class));
    }

    @BindView(R.id.mCurrentlySunCanvasView)
    public SunCanvasView mCurrentlySunCanvasView;
    @BindView(R.id.mCurrentlyWeatherIconIv)
    public ImageView mCurrentlyWeatherIconIv;
    @BindView(R.id.mCurrentlyPressTv)
    public TextView mCurrentlyPressTv;
    @BindView(R.id.mCurrentlyDevTv)
    public TextView mCurrentlyDevTv;
    @BindView(R.id.mCurrentlyUvTv)
    public TextView mCurrentlyUvTv;

    @Override
    public CurrentlyPresenter createPresenter() {
        // The view is attached before the presenter is returned, so the presenter already holds it
        // when initViews calls loadData.
        CurrentlyPresenterImpl presenter = new CurrentlyPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_currently;
    }

    @Override
    public void initViews() {
        presenter.loadData();
    }

    @Override
    public void initData() {
        setupToolbar(R.string.title_main_current_detail, 1);
    }

    @Override
    public void showWeather(CityWeatherItem item) {
        updateBackground(item.settings);
        WeatherData.WeatherDetail current = item.settings.current;
        mCurrentlyWeatherIconIv.setImageResource(current.getIconRes(this));
        // Pressure value and unit are joined with no separator, while dew point goes through
        // UnitFormatter before its unit is added.
        mCurrentlyPressTv.setText(current.getPressure(this) + UnitFormatter.getPressureUnit(this));
        mCurrentlyDevTv.setText(UnitFormatter.formatTemperature(this, current.dewPoint) + UnitFormatter.getTempUnit(this));
        mCurrentlyUvTv.setText(current.getUvIndex(this));
        // The sun view needs the whole item, because it reads the daily forecast and the data's
        // time, not only the current detail.
        mCurrentlySunCanvasView.setData(item);
    }
}
