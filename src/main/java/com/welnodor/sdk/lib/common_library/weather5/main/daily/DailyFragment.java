package com.welnodor.sdk.lib.common_library.weather5.main.daily;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.weather5.main.BasePagerFragment;
import com.radar.weather.lite.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityWeatherItem;
import unnamed.DatePatternProvider;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;
import unnamed.WeatherPresenter;

/**
 * The Daily tab: the city's daily forecasts with the rows of the daily screen, or the no-data
 * text.
 */
public class DailyFragment extends BasePagerFragment<WeatherPresenter> {

    public RecyclerView mDailyRv;
    public TextView mDailyNoDataTv;
    public DailyAdapter adapter = new DailyAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily;
    }

    @Override
    public WeatherPresenter createPresenter() {
        // the data comes from MainFragment through setData
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDailyRv = view.findViewById(R.id.mDailyRv);
        mDailyNoDataTv = view.findViewById(R.id.mDailyNoDataTv);
        mDailyRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mDailyRv.setAdapter(adapter);
    }

    @Override
    public void setData(CityWeatherItem item) {
        boolean hasData = item != null && item.settings.valid && !item.settings.dailyForecasts.isEmpty();
        adapter.setItems(hasData ? item.settings.dailyForecasts : null);
        adapter.refresh();
        if (mDailyNoDataTv != null) {
            mDailyNoDataTv.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    public class DailyAdapter extends BaseRecyclerAdapter<WeatherData.DailyForecast> {
        @Override
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new DailyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily, parent, false));
        }
    }

    public class DailyHolder extends BaseViewHolder {
        public DailyHolder(View itemView) {
            super(itemView);
        }

        public TextView text(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void bind(int position) {
            WeatherData.DailyForecast entry = adapter.items.get(position);
            Context context = itemView.getContext();
            SimpleDateFormat dateFormat = new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.getDefault());
            text(R.id.mDailyDateTv).setText(entry.getWeekText(context) + " " + dateFormat.format(entry.gmtMillis));
            text(R.id.mDailyDesTv).setText(entry.dayTime.getDescription(context));
            ((ImageView) itemView.findViewById(R.id.mDailyIconIv)).setImageResource(entry.dayTime.getIconRes(context));
            text(R.id.mDailyPrecipitationTv).setText(NumberFormatUtils.format(entry.getPrecipitation(context)));
            text(R.id.mDailyHumidityTv).setText(NumberFormatUtils.format(entry.getHumidity(context)));
            text(R.id.mDailyUvTv).setText(entry.getUvIndex(context) + "");
            text(R.id.mDailySunriseTv).setText(entry.getSunrise(context));
            text(R.id.mDailySunsetTv).setText(entry.getSunset(context));
            text(R.id.mDailyHighTempTv).setText(entry.dayTime.getHighTemp(context) + "°");
            text(R.id.mDailyLowTempTv).setText(entry.dayTime.getLowTemp(context) + "°");
            text(R.id.mDailyPresTv).setText(entry.getPressure(context) + UnitFormatter.getPressureUnit(context));
        }
    }
}
