/*
 * Shows a horizontally scrolling strip of daily forecasts inside a weather card. setUpView must
 * run first: it creates the list's layout manager and DailyAdapter, and wires the more-details
 * link. setUpData passes the city data to the presenter. showForecasts, the DailyCardContract
 * callback, then replaces the adapter's items and refreshes them. Each row is filled by
 * DailyHolder from the item at its position. The row's bar height comes from the presenter's
 * getBarHeight applied to that day's high temperature.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CityWeatherItem;
import unnamed.DatePatternProvider;
import unnamed.DailyCardContract;
import unnamed.DailyCardPresenter;
import unnamed.WeatherData;

public class DailyCardView extends WeatherCardView<DailyCardPresenter> implements DailyCardContract {

    @BindView(R.id.mDailyCardRv)
    public NoSlidingConflictRecyclerView mDailyCardRv;

    /**
     * Adapter for the day rows. It reads its items list and the shared dateFormat from its bind
     * method.
     */
    public class DailyAdapter extends BaseRecyclerAdapter<WeatherData.DailyForecast> {
        public class DailyHolder extends BaseViewHolder {
            @BindView(R.id.dotted_view)
            public View dottedView;
            @BindView(R.id.mDailyCardBarChartIv)
            public ImageView mDailyCardBarChartIv;
            @BindView(R.id.mDailyCardDateTv)
            public TextView mDailyCardDateTv;
            @BindView(R.id.mDailyCardHighTempTv)
            public TextView mDailyCardHighTempTv;
            @BindView(R.id.mDailyCardIconIv)
            public ImageView mDailyCardIconIv;
            @BindView(R.id.mDailyCardLowTempTv)
            public TextView mDailyCardLowTempTv;
            @BindView(R.id.mDailyCardWeekNameTv)
            public TextView mDailyCardWeekNameTv;
            @BindView(R.id.tv_rain_probability)
            public TextView tv_rain_probability;

            /**
             * The ButterKnife.bind call fills the annotated fields from the row view. bind below
             * relies on them being non-null.
             */
            public DailyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @Override
            public void bind(int position) {
                // position indexes the adapter's current items, so it must be below the list size
                // set by the last showForecasts.
                WeatherData.DailyForecast item = DailyAdapter.this.items.get(position);
                this.mDailyCardWeekNameTv.setText(item.getWeekText(DailyCardView.this.context));
                // The date comes from shiftedDate, formatted with the adapter-wide pattern, not
                // from the week text's source.
                this.mDailyCardDateTv.setText(DailyAdapter.this.dateFormat.format(item.shiftedDate));
                this.mDailyCardIconIv.setImageResource(item.dayTime.getIconRes(DailyCardView.this.context));
                this.mDailyCardHighTempTv.setText(item.dayTime.getHighTemp(DailyCardView.this.context) + "°");
                this.mDailyCardLowTempTv.setText(item.dayTime.getLowTemp(DailyCardView.this.context) + "°");
                // The cast assumes the bar image sits inside a RelativeLayout in item_card_daily.
                // Another parent type would throw ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mDailyCardBarChartIv.getLayoutParams();
                // Height is recomputed on every bind because recycled rows keep the previous day's
                // params. setLayoutParams applies the change.
                params.height = DailyCardView.this.presenter.getBarHeight(item.dayTime.highTemp);
                this.mDailyCardBarChartIv.setLayoutParams(params);
                // Shows the raw probability value followed by a percent sign, for example 40
                // becomes "40%".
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
        /**
         * Built once, when the adapter is constructed in setUpView, from the context's date
         * pattern and the default locale. Later locale changes reach rows only if a new adapter is
         * made.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat(DatePatternProvider.getDatePattern(DailyCardView.this.context), Locale.getDefault());

        @Override
        public BaseViewHolder createItemHolder(ViewGroup viewGroup, int itemType) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the RecyclerView.
            return new DailyHolder(LayoutInflater.from(DailyCardView.this.context).inflate(R.layout.item_card_daily, viewGroup, false));
        }
    }

    public DailyAdapter dailyAdapter;

    public DailyCardView(Context context) {
        super(context);
    }

    public DailyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showForecasts(List<WeatherData.DailyForecast> dailyForecasts) {
        // dailyAdapter is null until setUpView runs, so this callback must not arrive before it.
        this.dailyAdapter.setItems(dailyForecasts);
        this.dailyAdapter.refresh();
    }

    @Override
    public void setUpData(CityWeatherItem data) {
        // The presenter needs the context as well as the data. Results come back through
        // showForecasts.
        this.presenter.loadData(this.context, data);
    }

    @Override
    public void setUpView() {
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mDailyCardRv.setLayoutManager(manager);
        // A new adapter replaces any earlier one, dropping its items and its dateFormat.
        this.dailyAdapter = new DailyAdapter();
        this.mDailyCardRv.setAdapter(this.dailyAdapter);
        View moreDetailView = getMoreDetailsView();
        // The card may have no more-details view, in which case clicks are not wired at all.
        if (moreDetailView != null) {
            moreDetailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.logEvent("CLICK_DAY");
                    // On the main screen's Now page the link opens the matching tab.
                    Fragment page = FragmentManager.findFragment(v);
                    // FragmentManager.findFragment throws if the card is not inside a fragment.
                    // The click is always logged, but it navigates only when the hosting
                    // fragment's parent is a MainFragment.
                    if (page.getParentFragment() instanceof MainFragment) {
                        ((MainFragment) page.getParentFragment()).weatherCardClickDay();
                    }
                }
            });
        }
    }

    @Override
    public int getMoreDetailsLayout() {
        return R.layout.include_more_detail_new;
    }

    @Override
    public DailyCardPresenter createPresenter() {
        DailyCardPresenter presenter = new DailyCardPresenter();
        // Attaching before returning lets the presenter call showForecasts on this card as soon as
        // it loads.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_daily;
    }
}
