/*
 * Fills a card with a city's current conditions: the update time, the temperature and its unit, an
 * icon, the weather text, today's high and low, and a long-form date. The parent card class calls
 * it through setUpView, setUpData and getContentViewId. setUpData writes into the views bound from
 * cardview_currently, but only when the city's settings are valid. Tapping the card opens
 * CurrentlyActivity with the card's context.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.currently;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welnodor.sdk.lib.common_library.currently.CurrentlyActivity;
import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.radar.weather.lite.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.CityWeatherItem;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;
import unnamed.WeatherPresenter;

public class CurrentlyCardView extends WeatherCardView {
    @BindView(R.id.mCurrentlyCardDateTv)
    public TextView mCurrentlyCardDateTv;
    @BindView(R.id.mCurrentlyCardDate2Tv)
    public TextView mCurrentlyCardDate2Tv;
    @BindView(R.id.mCurrentlyCardDateMoreTv)
    public TextView mCurrentlyCardDateMoreTv;
    @BindView(R.id.mCurrentlyCardTempTv)
    public TextView mCurrentlyCardTempTv;
    @BindView(R.id.mCurrentlyCardUnitTv)
    public TextView mCurrentlyCardUnitTv;
    @BindView(R.id.mCurrentlyCardHighTv)
    public TextView mCurrentlyCardHighTv;
    @BindView(R.id.mCurrentlyCardLowTv)
    public TextView mCurrentlyCardLowTv;
    @BindView(R.id.mCurrentlyCardIconIv)
    public ImageView mCurrentlyCardIconIv;
    @BindView(R.id.mCurrentlyCardTxtTv)
    public TextView mCurrentlyCardTxtTv;

    public CurrentlyCardView(Context context) {
        super(context);
    }

    public CurrentlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentlyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns no presenter; instead, the card is filled by setUpData from a CityWeatherItem it is
     * given.
     */
    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

    @Override
    public void setUpView() {
        setOnClickListener(view -> CurrentlyActivity.start(context));
    }

    @Override
    public void setUpData(CityWeatherItem cityWeather) {

        // If the settings are invalid, nothing is written and the views keep whatever they showed
        // before.
        if (cityWeather.settings.valid) {
            WeatherData.WeatherDetail weatherDetail = cityWeather.settings.current;
            long weatherTime = cityWeather.settings.updateTime;

            String timePattern;
            boolean clock24Unit = SDKContext.getInstance().getWeatherConfig().isClock24Unit();
            // The 24-hour pattern yields a single token, so the second time view is hidden. The
            // 12-hour pattern adds an AM/PM marker, which gets its own view.
            if (clock24Unit) {
                timePattern = "HH:mm";
                mCurrentlyCardDate2Tv.setVisibility(View.GONE);
            } else {
                timePattern = "hh:mm a";
                mCurrentlyCardDate2Tv.setVisibility(View.VISIBLE);
            }

            SimpleDateFormat format = new SimpleDateFormat(timePattern, Locale.getDefault());
            // DateFormat.format accepts the long as milliseconds since the epoch.
            String date = format.format(weatherTime);
            // Splits the formatted time at the space. In 12-hour mode, '03:45 PM' gives '03:45'
            // and 'PM'. In 24-hour mode, '15:45' has only one part, so the second view gets an
            // empty string.
            String[] timeSplit = date.split(" ");
            mCurrentlyCardDateTv.setText(timeSplit[0]);
            mCurrentlyCardDate2Tv.setText(timeSplit.length > 1 ? timeSplit[1] : "");

            mCurrentlyCardTempTv.setText(NumberFormatUtils.format(weatherDetail.getTemperature(this.context)));
            mCurrentlyCardUnitTv.setText(UnitFormatter.getTempUnit(this.context));
            mCurrentlyCardIconIv.setImageResource(weatherDetail.getIconRes(this.context));
            mCurrentlyCardTxtTv.setText(weatherDetail.getWeatherText(this.context));

            // High and low come from the daytime part of the first daily forecast. If there are no
            // forecasts, these two views are left unchanged.
            if (cityWeather.settings.dailyForecasts.size() > 0) {
                WeatherData.DailyForecast forecast = cityWeather.settings.dailyForecasts.get(0);
                mCurrentlyCardHighTv.setText(forecast.dayTime.getHighTemp(context) + "°");
                mCurrentlyCardLowTv.setText(forecast.dayTime.getLowTemp(context) + "°");
            }

            // Formats the same update time as an abbreviated month, the day and a four-digit year,
            // in the default locale.
            SimpleDateFormat formatMore = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            mCurrentlyCardDateMoreTv.setText(formatMore.format(weatherTime));
        }
    }

    @Override
    public boolean showMoreDetails() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_currently;
    }
}
