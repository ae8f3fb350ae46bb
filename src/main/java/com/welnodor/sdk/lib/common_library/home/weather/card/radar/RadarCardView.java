/*
 * Card that shows a radar map: setUpView finds the radar view and gives it a callback whose three
 * handlers do nothing, and setUpData moves the radar to the city's location id and coordinates. It
 * has no presenter, so the inherited destroy skips the detach.
 */
package com.welnodor.sdk.lib.common_library.home.weather.card.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.myweather.radar.AmberRadarView;
import com.radar.weather.lite.R;

import unnamed.CityWeatherItem;
import unnamed.RadarCallback;
import unnamed.WeatherPresenter;

public class RadarCardView extends WeatherCardView {

    public AmberRadarView radarView;

    public RadarCardView(Context context) {
        super(context);
    }

    public RadarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean showMoreDetails() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_radar;
    }

    @Override
    public void setUpData(CityWeatherItem info) {
        // Does nothing when no city data is passed.
        if (radarView != null && info != null) {
            radarView.setLocation(info.city.locationId.id, info.city.latitude, info.city.longitude);
        }
    }

    @Override
    public void setUpView() {
        setFocusable(false);
        radarView = findViewById(R.id.amber_radar_view);
        radarView.setRadarCallBack(new RadarCallback() {
            @Override
            public void onRadarReady() {

            }

            @Override
            public void onRadarChanged(int frameIndex) {

            }

            @Override
            public void onRadarError() {

            }
        });
    }

    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

    /**
     * Returning true claims every touch for this card, starting with ACTION_DOWN, so the radar
     * view and other children never receive touch events and cannot be panned or tapped inside the
     * card.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
