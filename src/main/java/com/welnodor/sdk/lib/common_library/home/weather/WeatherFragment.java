/*
 * Shows the weather for one city: the presenter loads or refreshes data and calls back
 * showWeather, showError or the refresh indicator methods, and the fragment updates the toolbar, a
 * live background view and a list of weather cards. setupViews collects the cards in a fixed
 * order, showWeather hands the same CityWeatherItem to each, and release destroys them.
 * lastWeatherCode and isDay are shared by applyWeatherBackground and showError and decide when the
 * background is rebuilt. Taps on the toolbar and retry text, and the swipe-to-refresh gesture,
 * lead back to the presenter, the city manager or the drawer.
 */
package com.welnodor.sdk.lib.common_library.home.weather;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;
import com.welnodor.sdk.lib.common_library.base.AppBaseFragment;
import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.welnodor.sdk.lib.common_library.home.weather.card.radar.RadarCardView;
import com.radar.weather.lite.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatePatternProvider;
import unnamed.DefaultBackgroundProvider;
import unnamed.BackgroundProvider;
import unnamed.CityWeatherItem;
import unnamed.FragmentHolder;
import unnamed.ToastUtils;
import unnamed.WeatherData;
import unnamed.WeatherPresenterContract;
import unnamed.WeatherPresenterImpl;
import unnamed.WeatherView;

public class WeatherFragment
        extends AppBaseFragment<WeatherPresenterContract>
        implements WeatherView, SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnScrollChangedListener {


    @BindView(R.id.mWeatherBgLwp)
    public FrameLayout mWeatherBgLwp;

    @BindView(R.id.nsv_lwp_base_scroll_view)
    public NestedScrollView mNestedScrollView;



    @BindView(R.id.toolbar_add_city)
    public ImageButton mHomeAddCity;


    @BindView(R.id.mWeatherBlurredView)
    public BlurredView mWeatherBlurredView;

    @BindView(R.id.toolbar_city_name)
    public TextView mWeatherCityNameTv;

    @BindView(R.id.mWeatherErrorLayout)
    public LinearLayout mWeatherErrorLayout;

    @BindView(R.id.mWeatherRefreshLayout)
    public SwipeRefreshLayout mWeatherRefreshLayout;

    @BindView(R.id.mWeatherRetryTv)
    public TextView mWeatherRetryTv;

    public HomeActivity homeActivity;
    public SurfaceView weatherBgView;
    /**
     * Takes no arguments, so each call returns a new fragment holding only its field defaults.
     */
    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    @Override
    public void initData() {
        // The first load is requested from the presenter with the activity currently held in
        // activityRef.
        presenter.loadWeather(activityRef.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are registered with the presenter before presenter.onStart is called, both
        // with the same activity from activityRef.
        presenter.registerObservers(activityRef.get());

        presenter.onStart(activityRef.get());
    }


    /**
     * isDay and lastWeatherCode remember what the current background was built for; -999 means no
     * background is shown, so any positive code triggers a rebuild.
     */
    public boolean isDay = true;
    public int lastWeatherCode = -999;

    public final void applyWeatherBackground(WeatherData data) {
        //隐藏模糊图
        mWeatherBlurredView.setVisibility(View.GONE);
        //日夜
        boolean isCurrentDay = data.current.isDay();
        //天气代码
        int currentWeatherCode = data.current.weatherId;
        // A code of zero or below leaves the current background untouched, although the blurred
        // placeholder has already been hidden above.
        if (currentWeatherCode <= 0) return;
        // The background is rebuilt only when the code or day/night changes: code 3 by day
        // followed by code 3 by day redraws nothing, while code 3 at night or code 5 by day
        // creates a new view.
        if (currentWeatherCode != lastWeatherCode || this.isDay != isCurrentDay) {
            lastWeatherCode = currentWeatherCode;
            this.isDay = isCurrentDay;
            BackgroundProvider provider = FragmentHolder.getInstance().getBackgroundProvider();
            // Without a provider in FragmentHolder, DefaultBackgroundProvider is used.
            if (provider == null) provider = new DefaultBackgroundProvider();
            weatherBgView = provider.createBackgroundView(activityRef.get(), lastWeatherCode, this.isDay);
            // If the provider returns null the old background stays in place, while
            // lastWeatherCode and isDay already hold the new values, so the same data will not try
            // the creation again.
            if (weatherBgView != null) {
                // removeAllViews before addView keeps at most one background child in
                // mWeatherBgLwp.
                mWeatherBgLwp.removeAllViews();
                mWeatherBgLwp.addView(weatherBgView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    public void setupViews(View view) {
        // homeActivity is assigned only when the host is a HomeActivity; the menu click and
        // showWeather call its drawer methods.
        if (activityRef.get() instanceof HomeActivity) {
            homeActivity = (HomeActivity) activityRef.get();
        }
        ((ImageView)view.findViewById(R.id.toolbar_icon)).setImageResource(R.drawable.ic_menu);
        mHomeAddCity.setVisibility(View.VISIBLE);

        //初始化模糊图片
        mWeatherBlurredView.setBlurredImg(getResources().getDrawable(R.drawable.bg_default));

        // This order is the order in which cards get data in showWeather and are destroyed in release.
        // The radar card is also kept in its own field.
        // A new view gets its own cards: the previous view's cards are dropped
        cardViews.clear();
        cardViews.add(view.findViewById(R.id.currentlyCardView));
        cardViews.add(view.findViewById(R.id.hourlyCardView));
        cardViews.add(view.findViewById(R.id.dailyCardView));
        cardViews.add(view.findViewById(R.id.moonCardView));
        cardViews.add(view.findViewById(R.id.aqiCardView));
        radarCardView = view.findViewById(R.id.radarCardView);
        cardViews.add(radarCardView);

        int statusBarHeight = DatePatternProvider.getStatusBarHeight(activityRef.get());
        View toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is pushed below the status bar only on API 21 and above, and its layout
        // params must be ConstraintLayout params for this cast to hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = statusBarHeight;
            toolbar.setLayoutParams(params);
        }
        // Both listeners are this fragment: scroll changes reach onScrollChanged and the swipe
        // gesture reaches onRefresh.
        mNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        mWeatherRefreshLayout.setOnRefreshListener(this);
    }

    public void showRefreshing() {

        // setRefreshing(true) is called only when the indicator is not already showing.
        if (!mWeatherRefreshLayout.isRefreshing()) {
            mWeatherRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        presenter.refreshWeather(activityRef.get());
    }


    @OnClick({R.id.toolbar_city_name, R.id.toolbar_icon, R.id.toolbar_add_city, R.id.mWeatherRetryTv})
    public void onClick(View v) {
        int id = v.getId();
        // The city name and the add button both open the city manager; the menu icon opens the
        // drawer and the retry text asks the presenter for a refresh.
        if (id == R.id.toolbar_city_name) {
            CityManagerActivity.startCityManager(this);
        } else if (id == R.id.toolbar_icon) {
            homeActivity.openDrawer();
        } else if (id == R.id.toolbar_add_city) {
            CityManagerActivity.startCityManager(this);
        } else if (id == R.id.mWeatherRetryTv) {
            presenter.refreshWeather(activityRef.get());
        }
    }

    /**
     * Filled in setupViews and read by showWeather, showError and release; radarCardView refers to
     * the last element of this list.
     */
    public List<WeatherCardView> cardViews = new ArrayList<>();
    public RadarCardView radarCardView;
    @Override
    public void onScrollChanged() {
        Rect rect = new Rect();
        mNestedScrollView.getHitRect(rect);
    }

    @Override
    public void release() {
        super.release();
        // Cards are destroyed in the order setupViews added them, after the base class release has
        // run.
        if (cardViews != null) {
            for (WeatherCardView card : cardViews) {
                card.destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume(activityRef.get());

        // checkRefresh runs after presenter.onResume on every resume of the fragment.
        presenter.checkRefresh(activityRef.get());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public WeatherPresenterContract createPresenter() {
        WeatherPresenterImpl presenter = new WeatherPresenterImpl();
        // The view is attached before the presenter is returned, so its callbacks can reach this
        // fragment from the start.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showWeather(CityWeatherItem cityWeatherItem) {
        mWeatherErrorLayout.setVisibility(View.GONE);
        // The error layout is hidden and the drawer closed first; then the background, the city
        // name and each card in list order are updated from the same item.
        homeActivity.closeDrawer();
        //背景
        applyWeatherBackground(cityWeatherItem.settings);
        //城市名
        mWeatherCityNameTv.setVisibility(View.VISIBLE);
        mWeatherCityNameTv.setText(cityWeatherItem.city.name);

        for (WeatherCardView card : cardViews) {
            //设置显示
            card.setVisibility(View.VISIBLE);
            card.setUpData(cityWeatherItem);
        }
    }

    @Override
    public void hideRefreshing() {
        mWeatherRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(CityWeatherItem cityWeatherItem) {
        hideRefreshing();
        mWeatherCityNameTv.setVisibility(View.VISIBLE);
        mWeatherCityNameTv.setText(cityWeatherItem.city.name);

        mWeatherBlurredView.setVisibility(View.VISIBLE);
        // Resetting lastWeatherCode to -999 together with removing the background makes the next
        // showWeather with a positive code build a new background, even one matching what was
        // shown before the error.
        lastWeatherCode = -999;
        mWeatherBgLwp.removeAllViews();

        // Cards are only hidden, not destroyed, so a later showWeather can show and refill them.
        for (WeatherCardView card : cardViews) {
            card.setVisibility(View.GONE);
        }
        mWeatherErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(CityWeatherItem cityWeatherItem, String err) {
        // This variant only shows err as a toast and leaves the layout, cards and refresh
        // indicator as they are.
        ToastUtils.show(err);
    }
}
