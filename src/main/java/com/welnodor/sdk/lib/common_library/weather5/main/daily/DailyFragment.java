/*
 * Fills the Daily tab: it points the shared list fragment at the daily layout ids and the
 * dailyForecasts list, and writes each DailyForecast's date, weather, precipitation, humidity, UV,
 * sun times, temperatures and pressure into one item_daily row. All text comes from the entry's
 * context-taking getters and the formatting helpers.
 */
package com.welnodor.sdk.lib.common_library.weather5.main.daily;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnodor.sdk.lib.common_library.weather5.main.ForecastListFragment;
import com.radar.weather.lite.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.DatePatternProvider;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

/** The Daily tab: the city's daily forecasts with the rows of the daily screen. */
public class DailyFragment extends ForecastListFragment<WeatherData.DailyForecast> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily;
    }

    @Override
    public int getListId() {
        return R.id.mDailyRv;
    }

    @Override
    public int getNoDataId() {
        return R.id.mDailyNoDataTv;
    }

    @Override
    public int getRowLayoutId() {
        return R.layout.item_daily;
    }

    @Override
    public List<WeatherData.DailyForecast> getForecasts(WeatherData weatherData) {
        return weatherData.dailyForecasts;
    }

    @Override
    public void bindRow(View row, WeatherData.DailyForecast entry) {
        Context context = row.getContext();
        // Built for each row from the context's date pattern and the default locale, so a change
        // to either shows at the next bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.getDefault());
        // The date text is the weekday text, a space, then shiftedDate in that pattern.
        text(row, R.id.mDailyDateTv).setText(entry.getWeekText(context) + " " + dateFormat.format(entry.shiftedDate));
        text(row, R.id.mDailyDesTv).setText(entry.dayTime.getDescription(context));
        ((ImageView) row.findViewById(R.id.mDailyIconIv)).setImageResource(entry.dayTime.getIconRes(context));
        // Precipitation and humidity go through NumberFormatUtils.format, while the UV value
        // becomes text by concatenation with an empty string.
        text(row, R.id.mDailyPrecipitationTv).setText(NumberFormatUtils.format(entry.getPrecipitation(context)));
        text(row, R.id.mDailyHumidityTv).setText(NumberFormatUtils.format(entry.getHumidity(context)));
        text(row, R.id.mDailyUvTv).setText(entry.getUvIndex(context) + "");
        text(row, R.id.mDailySunriseTv).setText(entry.getSunrise(context));
        text(row, R.id.mDailySunsetTv).setText(entry.getSunset(context));
        // Both temperatures come from the dayTime part, with a degree sign and no unit letter.
        text(row, R.id.mDailyHighTempTv).setText(entry.dayTime.getHighTemp(context) + "°");
        text(row, R.id.mDailyLowTempTv).setText(entry.dayTime.getLowTemp(context) + "°");
        // The pressure unit comes from UnitFormatter for this context and is appended with no
        // space.
        text(row, R.id.mDailyPresTv).setText(entry.getPressure(context) + UnitFormatter.getPressureUnit(context));
    }
}
