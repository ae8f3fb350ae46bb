/*
 * Screen that lists the daily forecast. A presenter loads the data and reports back through the
 * EntryObserver callbacks. New entries replace the adapter's list and hide the no-data text. A
 * reset empties the list, and a single weather entry only changes the background. The inner
 * adapter turns each forecast entry into one row, reading the entry and its daytime condition
 * through getters that take this activity as context.
 */
package com.welnodor.sdk.lib.common_library.daily;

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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.DailyPresenter;
import unnamed.DailyPresenterImpl;
import unnamed.DatePatternProvider;
import unnamed.EntryObserver;
import unnamed.NumberFormatUtils;
import unnamed.UnitFormatter;
import unnamed.WeatherData;

public class DailyActivity extends BaseActivity<DailyPresenter> implements EntryObserver {
    @BindView(R.id.mDailyNoDataTv)
    public TextView mDailyNoDataTv;

    @BindView(R.id.mDailyRv)
    public RecyclerView mDailyRv;
    /**
     * Null until initViews runs, so the list callbacks depend on initViews having run first.
     */
    public DailyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily;
    }

    @Override
    public void initViews() {
        // The adapter is created and attached before loadData is called, so results delivered by
        // the presenter find an adapter to fill.
        adapter = new DailyAdapter();
        mDailyRv.setLayoutManager(new LinearLayoutManager(this));
        mDailyRv.setAdapter(adapter);

        presenter.loadData();
    }

    @Override
    public void initData() {
        setupToolbar(R.string.title_main_daily_forecast, 1);
    }

    @Override
    public DailyPresenter createPresenter() {
        // Hands this activity to the presenter as its view before returning it.
        DailyPresenterImpl presenter = new DailyPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onEntryChanged(WeatherData weather) {
        updateBackground(weather);
    }

    @Override
    public void onEntriesChanged(List<WeatherData.DailyForecast> entries) {
        // Stores the caller's list reference as is. A full notifyDataSetChanged then redraws every
        // row, because no per-item change is reported.
        adapter.setItems(entries);
        adapter.notifyDataSetChanged();
        mDailyNoDataTv.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        // Shows the no-data text over an emptied list; new entries hide it again.
        mDailyNoDataTv.setVisibility(View.VISIBLE);
        // A null list makes getItemCount return 0, so the RecyclerView shows no rows.
        adapter.setItems(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one kind of row, a DailyHolder, for each forecast entry in items, and reports 0 rows
     * while items is null.
     */
    public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<WeatherData.DailyForecast> items;
        public SimpleDateFormat dateFormat;

        public DailyAdapter() {
            // The date format is built once per adapter, from the pattern the provider gives for
            // this activity and the default locale, and reused for every row.
            dateFormat = new SimpleDateFormat(DatePatternProvider.getDatePattern(DailyActivity.this),
                    Locale.getDefault());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DailyHolder(getLayoutInflater().inflate(R.layout.item_daily, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // onCreateViewHolder only ever creates a DailyHolder, so this check passes for every
            // row built by this adapter.
            if (viewHolder instanceof DailyHolder) {
                // items is non-null here, because getItemCount returns 0 for a null list and so no
                // position is bound.
                WeatherData.DailyForecast entry = items.get(position);
                WeatherData.ConditionInfo condition = entry.dayTime;

                DailyHolder holder = (DailyHolder) viewHolder;
                // Weekday text and formatted date are joined by one space. If getWeekText gives
                // "Mon" and the format gives "06/05", the row reads "Mon 06/05".
                holder.mDailyDateTv.setText(
                        entry.getWeekText(DailyActivity.this) + " " + dateFormat.format(entry.shiftedDate));
                holder.mDailyDesTv.setText(condition.getDescription(DailyActivity.this));
                holder.mDailyIconIv.setImageResource(condition.getIconRes(DailyActivity.this));
                holder.mDailyPrecipitationTv.setText(
                        NumberFormatUtils.format(entry.getPrecipitation(DailyActivity.this)));
                holder.mDailyHumidityTv.setText(
                        NumberFormatUtils.format(entry.getHumidity(DailyActivity.this)));
                // Concatenating with an empty string turns the UV value into text.
                holder.mDailyUvTv.setText(entry.getUvIndex(DailyActivity.this) + "");
                holder.mDailySunriseTv.setText(entry.getSunrise(DailyActivity.this));

                // The high and low temperatures come from the daytime condition, not from the
                // entry itself, and each gets a degree sign.
                holder.mDailyHighTempTv.setText(condition.getHighTemp(DailyActivity.this) + "°");
                holder.mDailyLowTempTv.setText(condition.getLowTemp(DailyActivity.this) + "°");
                // The unit string is appended right after the value, with no space added here.
                holder.mDailyPresTv.setText(
                        entry.getPressure(DailyActivity.this) + UnitFormatter.getPressureUnit(DailyActivity.this));
                holder.mDailySunsetTv.setText(entry.getSunset(DailyActivity.this));
            }
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A single row type is used, so every holder can be recycled for any position.
            return 0;
        }

        /**
         * Only stores the reference. The caller must notify the adapter for the change to show.
         */
        public void setItems(List<WeatherData.DailyForecast> items) {
            this.items = items;
        }

        public class DailyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.mDailyDateTv)
            public TextView mDailyDateTv;
            @BindView(R.id.mDailyDesTv)
            public TextView mDailyDesTv;
            @BindView(R.id.mDailyIconIv)
            public ImageView mDailyIconIv;

            @BindView(R.id.mDailyPrecipitationTv)
            public TextView mDailyPrecipitationTv;

            @BindView(R.id.mDailyHumidityTv)
            public TextView mDailyHumidityTv;

            @BindView(R.id.mDailyUvTv)
            public TextView mDailyUvTv;

            @BindView(R.id.mDailySunriseTv)
            public TextView mDailySunriseTv;

            @BindView(R.id.mDailyHighTempTv)
            public TextView mDailyHighTempTv;

            @BindView(R.id.mDailyLowTempTv)
            public TextView mDailyLowTempTv;

            @BindView(R.id.mDailyPresTv)
            public TextView mDailyPresTv;

            @BindView(R.id.mDailySunsetTv)
            public TextView mDailySunsetTv;

            public DailyHolder(View view) {
                super(view);
                // ButterKnife fills the annotated fields through the generated holder binding,
                // which fails if a required view is missing from the row layout.
                ButterKnife.bind(this, view);
            }
        }
    }
}
