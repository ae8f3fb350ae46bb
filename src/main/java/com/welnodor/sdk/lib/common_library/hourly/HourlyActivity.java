/*
 * Screen listing the hourly forecast. The activity builds an HourlyPresenterImpl attached to
 * itself and, once the views are set up, asks it to load data; the presenter answers through the
 * HourlyView methods, which either hand a forecast list to the inner adapter and hide the no-data
 * text, show that text over an empty list, or restyle the background from the current weather. The
 * adapter turns each HourlyForecast into one row, formatting each value through the item's getters
 * with this activity as context.
 */
package com.welnodor.sdk.lib.common_library.hourly;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnodor.sdk.lib.common_library.base.BaseActivity;
import com.radar.weather.lite.R;

import java.util.List;

import unnamed.HourlyPresenter;
import unnamed.HourlyPresenterImpl;
import unnamed.HourlyView;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

public class HourlyActivity extends BaseActivity<HourlyPresenter> implements HourlyView {

    @BindView(R.id.mHourlyNoDataTv)
    public TextView mHourlyNoDataTv;

    @BindView(R.id.mHourlyRv)
    public RecyclerView mHourlyRv;

    public HourlyAdapter adapter;

    @Override
    public HourlyPresenter createPresenter() {
        HourlyPresenterImpl presenter = new HourlyPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hourly;
    }

    @Override
    public void initViews() {
        // The adapter is created and attached before loadData, so a presenter reply, even one made
        // during that call, finds a non-null adapter to fill.
        adapter = new HourlyAdapter();
        mHourlyRv.setLayoutManager(new LinearLayoutManager(this));
        mHourlyRv.setAdapter(adapter);

        presenter.loadData();
    }

    @Override
    public void initData() {
        setupToolbar(R.string.title_main_hourly_forecast, 1);
    }

    /**
     * The list reference is stored without copying, and the whole list is redrawn. This also
     * hides the no-data text.
     */
    @Override
    public void showHourlyData(List<WeatherData.HourlyForecast> hourlyForecastList) {
        adapter.setItems(hourlyForecastList);
        adapter.notifyDataSetChanged();
        mHourlyNoDataTv.setVisibility(View.GONE);
    }

    /**
     * Shows the text over an emptied list; showHourlyData hides it again.
     */
    @Override
    public void showNoData() {
        mHourlyNoDataTv.setVisibility(View.VISIBLE);
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCurrentWeather(WeatherData currentWeather) {
        // Only the background reacts to current weather; the list is left as it is.
        updateBackground(currentWeather);
    }

    /**
     * Inner, non-static class so that it can use the activity's layout inflater and pass the
     * activity as context to the forecast getters.
     */
    public class HourlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * May be null, as after showNoData, which getItemCount reads as zero rows.
         */
        public List<WeatherData.HourlyForecast> items;

        public void setItems(List<WeatherData.HourlyForecast> items) {
            this.items = items;
        }

        public HourlyAdapter()
        {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new HourlyHolder(getLayoutInflater().inflate(R.layout.item_hourly, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // getItemViewType returns 0 for every row and onCreateViewHolder only makes
            // HourlyHolder, so this check always passes.
            if (viewHolder instanceof HourlyHolder) {
                WeatherData.HourlyForecast item = items.get(i);
                HourlyHolder holder = (HourlyHolder) viewHolder;

                holder.mHourlyPrecipitationTv.setText(NumberFormatUtils.format(item.getPrecipitation(HourlyActivity.this)));
                holder.mHourlyHumidityTv.setText(NumberFormatUtils.format(item.getHumidity(HourlyActivity.this)));
                // Temperature gets a degree sign with no unit letter, for example 21 becomes
                // "21°"; pressure and visibility instead get the unit text UnitFormatter gives for
                // this context.
                holder.mHourlyTempTv.setText(item.getTemperature(HourlyActivity.this) + "°");
                holder.mHourlyPresTv.setText(item.getPressure(HourlyActivity.this) + UnitFormatter.getPressureUnit(HourlyActivity.this));
                holder.mHourlyUvTv.setText(item.getUv(HourlyActivity.this));
                holder.mHourlyVisibilityTv.setText(item.getVisibility(HourlyActivity.this) + UnitFormatter.getDistanceUnit(HourlyActivity.this));
                holder.mHourlyDesTv.setText(item.getDescription(HourlyActivity.this));
                holder.mHourlyIconIv.setImageResource(item.getIconRes(HourlyActivity.this));

                holder.mHourlyTimeTv.setText(item.getTime(HourlyActivity.this));
            }
        }

        @Override
        public int getItemCount() {
            // Null items count as zero rows, so onBindViewHolder never indexes a null list.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }


        /**
         * Its view fields are filled by HourlyActivity$HourlyAdapter$HourlyHolder_ViewBinding
         * through the bind call in the constructor.
         */
        public class HourlyHolder extends RecyclerView.ViewHolder
        {

            @BindView(R.id.mHourlyTimeTv)
            public TextView mHourlyTimeTv;

            @BindView(R.id.mHourlyIconIv)
            public ImageView mHourlyIconIv;
            @BindView(R.id.mHourlyDesTv)
            public TextView mHourlyDesTv;
            @BindView(R.id.mHourlyTempTv)
            public TextView mHourlyTempTv;
            @BindView(R.id.mHourlyHumidityTv)
            public TextView mHourlyHumidityTv;
            @BindView(R.id.mHourlyPrecipitationTv)
            public TextView mHourlyPrecipitationTv;
            @BindView(R.id.mHourlyVisibilityTv)
            public TextView mHourlyVisibilityTv;
            @BindView(R.id.mHourlyPresTv)
            public TextView mHourlyPresTv;
            @BindView(R.id.mHourlyUvTv)
            public TextView mHourlyUvTv;

            public HourlyHolder(View itemView) {
                super(itemView);
                // Binds against itemView, the inflated row, so the lookups stay inside this row.
                ButterKnife.bind(this, itemView);

            }
        }
    }

}
