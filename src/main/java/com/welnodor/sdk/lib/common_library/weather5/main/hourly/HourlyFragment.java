package com.welnodor.sdk.lib.common_library.weather5.main.hourly;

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

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityWeatherItem;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;
import unnamed.WeatherPresenter;

/**
 * The Hourly tab: the city's hourly forecasts with the rows of the hourly screen, or the no-data
 * text.
 */
public class HourlyFragment extends BasePagerFragment<WeatherPresenter> {

    public RecyclerView mHourlyRv;
    public TextView mHourlyNoDataTv;
    public HourlyAdapter adapter = new HourlyAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hourly;
    }

    @Override
    public WeatherPresenter createPresenter() {
        // the data comes from MainFragment through setData
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHourlyRv = view.findViewById(R.id.mHourlyRv);
        mHourlyNoDataTv = view.findViewById(R.id.mHourlyNoDataTv);
        mHourlyRv.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mHourlyRv.setAdapter(adapter);
    }

    @Override
    public void setData(CityWeatherItem item) {
        boolean hasData = item != null && item.settings.valid && !item.settings.hourlyForecasts.isEmpty();
        adapter.setItems(hasData ? item.settings.hourlyForecasts : null);
        adapter.refresh();
        if (mHourlyNoDataTv != null) {
            mHourlyNoDataTv.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    public class HourlyAdapter extends BaseRecyclerAdapter<WeatherData.HourlyForecast> {
        @Override
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new HourlyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hourly, parent, false));
        }
    }

    public class HourlyHolder extends BaseViewHolder {
        public HourlyHolder(View itemView) {
            super(itemView);
        }

        public TextView text(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void bind(int position) {
            WeatherData.HourlyForecast item = adapter.items.get(position);
            Context context = itemView.getContext();
            text(R.id.mHourlyTimeTv).setText(item.getTime(context));
            ((ImageView) itemView.findViewById(R.id.mHourlyIconIv)).setImageResource(item.getIconRes(context));
            text(R.id.mHourlyDesTv).setText(item.getDescription(context));
            text(R.id.mHourlyTempTv).setText(item.getTemperature(context) + "°");
            text(R.id.mHourlyHumidityTv).setText(NumberFormatUtils.format(item.getHumidity(context)));
            text(R.id.mHourlyPrecipitationTv).setText(NumberFormatUtils.format(item.getPrecipitation(context)));
            text(R.id.mHourlyVisibilityTv).setText(item.getVisibility(context) + UnitFormatter.getDistanceUnit(context));
            text(R.id.mHourlyPresTv).setText(item.getPressure(context) + UnitFormatter.getPressureUnit(context));
            text(R.id.mHourlyUvTv).setText(item.getUv(context));
        }
    }
}
