/*
 * Shows the current weather values for a city on one card: precipitation, humidity, cloud cover,
 * dew point, UV index, and the sunrise and sunset of the first daily forecast. The card has no
 * presenter. setUpData reads the city item directly and writes the text into seven views, which
 * OtherCardView_ViewBinding has bound.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.radar.weather.lite.R;

import unnamed.WeatherPresenter;
import unnamed.CityWeatherItem;

public class OtherCardView extends WeatherCardView {

    @BindView(R.id.mHumidityDesTv)
    public TextView mHumidityDesTv;
    @BindView(R.id.mPrecipitationDesTv)
    public TextView mPrecipitationDesTv;
    @BindView(R.id.mCloudDesTv)
    public TextView mCloudDesTv;
    @BindView(R.id.mDewTv)
    public TextView mDewTv;
    @BindView(R.id.mUVDesTv)
    public TextView mUVDesTv;
    @BindView(R.id.tv_sunrise)
    public TextView mSunriseTv;
    @BindView(R.id.tv_sunset)
    public TextView mSunsetTv;

    public OtherCardView(Context context) {
        super(context);
    }

    public OtherCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WeatherPresenter createPresenter() {
        // A null presenter means this card has no loading step; all of its content comes
        // synchronously from setUpData.
        return null;
    }

    @Override
    public boolean showMoreDetails() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_other;
    }

    @Override
    public void setUpView() {
    }

    @Override
    public void setUpData(CityWeatherItem  weatherData) {
        // When settings are not valid, nothing is written, so the views keep whatever text they
        // showed before.
        if (weatherData.settings.valid) {
            // Precipitation, humidity and cloud cover get a "%" suffix and dew point gets "°"; the
            // UV text is shown as returned.
            mPrecipitationDesTv.setText(weatherData.settings.current.precipitation + "%");
            mHumidityDesTv.setText(weatherData.settings.current.humidity + "%");
            mCloudDesTv.setText(weatherData.settings.current.getCloudCover(context) + "%");
            mDewTv.setText(weatherData.settings.current.getDewPoint(context) + "°");
            mUVDesTv.setText(weatherData.settings.current.getUvIndex(context));
            // Sunrise and sunset come from element 0 of dailyForecasts, so valid data needs at
            // least one daily forecast, or get(0) throws. Both strings are upper-cased, so a value
            // such as "6:12 am" becomes "6:12 AM".
            mSunriseTv.setText(weatherData.settings.dailyForecasts.get(0).getSunrise(context).toUpperCase());
            mSunsetTv.setText(weatherData.settings.dailyForecasts.get(0).getSunset(context).toUpperCase());
        }
    }
}
