/*
 * Hosts a radar map view as a pager page and keeps it in step with the fragment. The view is bound
 * from the layout by RadarFragment_ViewBinding. In initPresenter it registers this fragment as its
 * RadarCallback. setData passes it the city's location id and coordinates, and the fragment
 * forwards its resume, pause and stop calls to it.
 */
package com.welnodor.sdk.lib.common_library.weather5.main.radar;

import android.os.Bundle;

import butterknife.BindView;

import com.welnodor.sdk.lib.common_library.weather5.main.BasePagerFragment;
import com.myweather.radar.AmberRadarView;
import com.radar.weather.lite.R;

import unnamed.CityWeatherItem;
import unnamed.RadarCallback;
import unnamed.WeatherPresenter;

public class RadarFragment extends BasePagerFragment implements RadarCallback {

    @BindView(R.id.amber_radar_view)
    public AmberRadarView mAmberRadarView;

    public RadarFragment() {
        // Required empty public constructor
    }

    @Override
    public void setData(CityWeatherItem cityWeatherItem) {
        // Calls made before binding or after unbind find a null view and are dropped, as are calls
        // with no item.
        if (mAmberRadarView != null && cityWeatherItem != null) {
            mAmberRadarView.setLocation(cityWeatherItem.city.locationId.id, cityWeatherItem.city.latitude, cityWeatherItem.city.longitude);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_radar_layout;
    }

    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // The view must already be bound here, since it is used without a null check.
        mAmberRadarView.setRadarCallBack(this);
    }

    @Override
    public void onRadarReady() {

    }

    @Override
    public void onRadarChanged(int frameIndex) {

    }

    @Override
    public void onRadarError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The lifecycle forwards check for null because unbind clears the view field.
        if (mAmberRadarView != null) {
            mAmberRadarView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAmberRadarView != null) {
            mAmberRadarView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAmberRadarView != null) {
            mAmberRadarView.onStop();
        }
    }
}
