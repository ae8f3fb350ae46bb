/*
 * Shows one city's current weather as a stack of five card views inside a pager page.
 * initPresenter looks up the current, hourly, daily, other and moon cards in the inflated layout
 * and collects them in cardViews. setData then makes each card visible and hands every card the
 * same CityWeatherItem, and release destroys the cards. Because cardViews is filled only in
 * initPresenter, data pushed before that call reaches no card.
 */
package com.welnodor.sdk.lib.common_library.weather5.main.now;

import android.os.Bundle;
import android.view.View;

import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.welnodor.sdk.lib.common_library.weather5.main.BasePagerFragment;
import com.radar.weather.lite.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityWeatherItem;
import unnamed.WeatherPresenter;

/**
 * 天气fragment
 */

public class WeatherFragment extends BasePagerFragment {


    /**
     * Cards in the order initPresenter adds them; updateCards and release both walk this list.
     */
    public List<WeatherCardView> cardViews = new ArrayList<>();

    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * Visibility is set before setUpData, so a card that was hidden is shown once it has data.
     */
    public void updateCards(CityWeatherItem cityWeatherItem) {
        for (WeatherCardView view : cardViews) {
            view.setVisibility(View.VISIBLE);
            view.setUpData(cityWeatherItem);
        }
    }

    @Override
    public void setData(CityWeatherItem cityWeatherItem) {
        updateCards(cityWeatherItem);
    }

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);

        // Only the hourly card is drawn with a software layer; the other cards keep the default
        // layer type.
        rootView.findViewById(R.id.hourlyCardView).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WeatherCardView todayCardView = rootView.findViewById(R.id.currentlyCardView);
        WeatherCardView hourlyCardView = rootView.findViewById(R.id.hourlyCardView);
        WeatherCardView dailyCardView = rootView.findViewById(R.id.dailyCardView);
        WeatherCardView otherCardView = rootView.findViewById(R.id.otherCardView);
        WeatherCardView moonCardView = rootView.findViewById(R.id.moonCardView);
        cardViews.add(todayCardView);
        cardViews.add(hourlyCardView);
        cardViews.add(dailyCardView);
        cardViews.add(otherCardView);
        cardViews.add(moonCardView);
    }

    @Override
    public void release() {
        super.release();
        if (null != cardViews) {
            for (WeatherCardView view : cardViews) {
                view.destroy();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }

    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

}
