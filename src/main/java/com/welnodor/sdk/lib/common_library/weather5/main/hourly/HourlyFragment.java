/*
 * Fills the Hourly tab the same way, with the hourly layout ids, the hourlyForecasts list and one
 * item_hourly row per HourlyForecast showing time, icon, description, temperature, humidity,
 * precipitation, visibility, pressure and UV.
 */
package com.welnodor.sdk.lib.common_library.weather5.main.hourly;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnodor.sdk.lib.common_library.weather5.main.ForecastListFragment;
import com.radar.weather.lite.R;

import java.util.List;

import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

/** The Hourly tab: the city's hourly forecasts with the rows of the hourly screen. */
public class HourlyFragment extends ForecastListFragment<WeatherData.HourlyForecast> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hourly;
    }

    @Override
    public int getListId() {
        return R.id.mHourlyRv;
    }

    @Override
    public int getNoDataId() {
        return R.id.mHourlyNoDataTv;
    }

    @Override
    public int getRowLayoutId() {
        return R.layout.item_hourly;
    }

    @Override
    public List<WeatherData.HourlyForecast> getForecasts(WeatherData weatherData) {
        return weatherData.hourlyForecasts;
    }

    @Override
    public void bindRow(View row, WeatherData.HourlyForecast item) {
        Context context = row.getContext();
        text(row, R.id.mHourlyTimeTv).setText(item.getTime(context));
        ((ImageView) row.findViewById(R.id.mHourlyIconIv)).setImageResource(item.getIconRes(context));
        text(row, R.id.mHourlyDesTv).setText(item.getDescription(context));
        // Temperature gets a degree sign appended, with no unit letter.
        text(row, R.id.mHourlyTempTv).setText(item.getTemperature(context) + "°");
        // Humidity and precipitation are formatted by NumberFormatUtils before display.
        text(row, R.id.mHourlyHumidityTv).setText(NumberFormatUtils.format(item.getHumidity(context)));
        text(row, R.id.mHourlyPrecipitationTv).setText(NumberFormatUtils.format(item.getPrecipitation(context)));
        // Visibility and pressure take their units from UnitFormatter, appended with no space.
        text(row, R.id.mHourlyVisibilityTv).setText(item.getVisibility(context) + UnitFormatter.getDistanceUnit(context));
        text(row, R.id.mHourlyPresTv).setText(item.getPressure(context) + UnitFormatter.getPressureUnit(context));
        // getUv's result is set as is, unlike the daily row, which turns its UV value into text
        // with + "".
        text(row, R.id.mHourlyUvTv).setText(item.getUv(context));
    }
}
