/*
 * Shows a horizontally scrolling strip of hourly forecasts inside a weather card. setUpView
 * creates the layout manager and HourlyAdapter and wires the more-details link. setUpData then
 * loads the adapter directly from the city data's hourlyForecasts list, so the order setUpView
 * then setUpData is required. Each row is filled by HourlyHolder from the item at its position,
 * with the separator hidden on the first row.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.welnodor.sdk.lib.common_library.utils.NoSlidingConflictRecyclerView;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.radar.weather.lite.R;

import unnamed.AnalyticsTracker;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityWeatherItem;
import unnamed.WeatherPresenter;
import unnamed.WeatherData;

public class HourlyCardView extends WeatherCardView {

    /**
     * Adapter for hour rows. Its items come only from setUpData.
     */
    public class HourlyAdapter extends BaseRecyclerAdapter<WeatherData.HourlyForecast> {
        public class HourlyHolder extends BaseViewHolder {
            @BindView(R.id.dotted_view)
            public View dottedView;
            @BindView(R.id.mHourlyCardIconIv)
            public ImageView mHourlyCardIconIv;
            @BindView(R.id.mHourlyCardTempTv)
            public TextView mHourlyCardTempTv;
            @BindView(R.id.mHourlyCardTimeTv)
            public TextView mHourlyCardTimeTv;
            @BindView(R.id.tv_rain_probability)
            public TextView tv_rain_probability;

            /**
             * The ButterKnife.bind call fills the annotated fields from the inflated row, which
             * bind below depends on.
             */
            public HourlyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @Override
            public void bind(int position) {
                // position must be within the items set by the last setUpData.
                WeatherData.HourlyForecast item = HourlyAdapter.this.items.get(position);
                this.mHourlyCardTimeTv.setText(item.getTime(HourlyCardView.this.context));
                this.mHourlyCardIconIv.setImageResource(item.getIconRes(HourlyCardView.this.context));
                this.mHourlyCardTempTv.setText(item.getTemperature(HourlyCardView.this.context) + "°");
                // Appends a percent sign to the raw value, for example 70 shows "70%".
                this.tv_rain_probability.setText(item.probabilityOfPrecipitation + "%");
                // The first item has no separator in front of it
                if (position == 0) {
                    this.dottedView.setVisibility(View.GONE);
                } else {
                    this.dottedView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemViewBound(View itemView, int position) {
            }
        }

        @Override
        public BaseViewHolder createItemHolder(ViewGroup viewGroup, int itemType) {
            // Inflates with the parent for layout params but without attaching, leaving attachment
            // to the RecyclerView.
            return new HourlyHolder(LayoutInflater.from(HourlyCardView.this.context).inflate(R.layout.item_card_hourly, viewGroup, false));
        }
    }

    @BindView(R.id.mHourlyCardRv)
    public NoSlidingConflictRecyclerView mHourlyCardRv;

    /**
     * Null until setUpView creates it.
     */
    public HourlyAdapter hourlyAdapter;

    public HourlyCardView(Context context) {
        super(context);
    }

    public HourlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HourlyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_hourly;
    }

    @Override
    public WeatherPresenter createPresenter() {
        return null;
    }

    @Override
    public int getMoreDetailsLayout() {
        return R.layout.include_more_detail_new;
    }

    @Override
    public void setUpData(CityWeatherItem data) {
        // Reads data.settings.hourlyForecasts, so data and its settings must be non-null here.
        this.hourlyAdapter.setItems(data.settings.hourlyForecasts);
        this.hourlyAdapter.refresh();
    }

    @Override
    public void setUpView() {
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mHourlyCardRv.setLayoutManager(manager);
        // Replacing the adapter discards any items set earlier, so setUpData must follow this
        // call.
        this.hourlyAdapter = new HourlyAdapter();
        this.mHourlyCardRv.setAdapter(this.hourlyAdapter);
        View moreDetailView = getMoreDetailsView();
        // The click handler is installed only when the card has a more-details view.
        if (moreDetailView != null) {
            moreDetailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.logEvent("CLICK_HOUR");
                    // On the main screen's Now page the link opens the matching tab.
                    Fragment page = FragmentManager.findFragment(v);
                    // findFragment throws if the card is outside a fragment. The click is always
                    // logged but navigates only under a MainFragment parent.
                    if (page.getParentFragment() instanceof MainFragment) {
                        ((MainFragment) page.getParentFragment()).weatherCardClickHour();
                    }
                }
            });
        }
    }
}
