/*
 * Runs the main weather screen: a tabbed pager of radar, now, hourly and daily pages over a
 * blurred background and a live background surface. WeatherPresenterImpl loads weather and calls
 * back showWeather or showError. showWeather switches the background and then passes the city item
 * to every page through setData; showError shows the error layout, clears the live surface and
 * resets the cached weather code. isDay and lastWeatherCode remember which surface is shown, so
 * the surface is rebuilt only when the weather code or day/night changes. Pull-to-refresh, the
 * retry button and resuming the fragment all ask the presenter to refresh.
 */
package com.welnodor.sdk.lib.common_library.weather5.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;
import com.welnodor.sdk.lib.common_library.base.AppBaseFragment;
import com.welnodor.sdk.lib.common_library.city.CityManagerActivity;
import com.welnodor.sdk.lib.common_library.home.HomeActivity;
import com.welnodor.sdk.lib.common_library.weather5.main.daily.DailyFragment;
import com.welnodor.sdk.lib.common_library.weather5.main.hourly.HourlyFragment;
import com.welnodor.sdk.lib.common_library.weather5.main.now.WeatherFragment;
import com.welnodor.sdk.lib.common_library.weather5.main.radar.RadarFragment;
import com.welnodor.sdk.lib.common_library.weather5.view.NoScrollViewPager;
import com.radar.weather.lite.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.WeatherPresenterContract;
import unnamed.WeatherView;
import unnamed.WeatherPresenterImpl;
import unnamed.CityWeatherItem;
import unnamed.DefaultBackgroundProvider;
import unnamed.DatePatternProvider;
import unnamed.WeatherData;

public class MainFragment extends AppBaseFragment<WeatherPresenterContract> implements
        WeatherView, SwipeRefreshLayout.OnRefreshListener {

    // day/night state of the live background currently shown
    public boolean isDay = true;
    /**
     * -999 means that no live background is shown; a real code never equals it, so the next
     * positive code always triggers a rebuild.
     */
    public int lastWeatherCode = -999;
    @BindView(R.id.toolbar_city_name)
    public TextView mWeatherCityNameTv;
    @BindView(R.id.mWeatherErrorLayout)
    public LinearLayout mWeatherErrorLayout;
    @BindView(R.id.mWeatherRefreshLayout)
    public SwipeRefreshLayout mWeatherRefreshLayout;
    @BindView(R.id.toolbar_add_city)
    public ImageButton mHomeAddCity;
    @BindView(R.id.mWeatherBgLwp)
    public FrameLayout mWeatherBgLwp;
    @BindView(R.id.mWeatherBlurredView)
    public BlurredView mWeatherBlurredView;
    @BindView(R.id.weather_main_viewpager)
    public NoScrollViewPager mWeatherMainViewPager;
    public HomeActivity homeActivity;
    /**
     * The order is the tab order, 0 radar, 1 now, 2 hourly, 3 daily, and weatherCardClickHour and
     * weatherCardClickDay depend on it.
     */
    public List<BasePagerFragment> pagerFragments = new ArrayList<>();
    public RadarFragment radarFragment;
    public DefaultBackgroundProvider backgroundProvider;
    public SurfaceView weatherSurface;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {
        this.backgroundProvider = new DefaultBackgroundProvider();
        this.presenter.loadWeather(activityRef.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered on the host activity once the view exists, and then the
        // presenter is started.
        presenter.registerObservers(activityRef.get());
        presenter.onStart(activityRef.get());
    }

    public void updateBackground(WeatherData weatherData) {
        int bgResource;
        if (weatherData.valid) {
            // Valid data picks the background from the weather id and day flag; invalid data falls
            // back to bg_default.
            bgResource = backgroundProvider.getBackgroundRes(getContext(),
                    weatherData.current.weatherId, weatherData.current.isDay());
        } else {
            bgResource = R.drawable.bg_default;
        }


        mWeatherBlurredView.setBlurredImg(getResources().getDrawable(bgResource));
        // Alpha 0 hides the blurred image behind the live surface; showError sets it back to 1.
        mWeatherBlurredView.setAlpha(0.0f);
    }

    /**
     * The static background is always updated first, even when the live surface below is then left
     * alone.
     */
    public final void refreshBackgroundAndWeather(WeatherData weatherData) {
        updateBackground(weatherData);
        boolean isCurrentCodeDay = weatherData.current.isDay();

        int currentCode = weatherData.current
                .weatherId;
        // A code of zero or below never builds a surface, and lastWeatherCode stays as it was.
        if (currentCode <= 0) {
            return;
        }
        // the live background is only rebuilt when the weather code or day/night changes
        if (currentCode == lastWeatherCode && isDay == isCurrentCodeDay) {
            return;
        }
        // The cache is updated before the surface is created, so a null surface still counts as
        // handled and the same data will not retry.
        lastWeatherCode = currentCode;
        isDay = isCurrentCodeDay;
        weatherSurface = backgroundProvider.createBackgroundView(activityRef.get(), lastWeatherCode, isDay);
        if (weatherSurface != null) {
            mWeatherBgLwp.removeAllViews();
            mWeatherBgLwp.addView(weatherSurface);
        }

    }

    @Override
    public void setupViews(View view) {
        // homeActivity is set only when the host is a HomeActivity; showWeather and the menu click
        // use it without a null check.
        if (activityRef.get() instanceof HomeActivity) {
            homeActivity = (HomeActivity) activityRef.get();
        }
        ((ImageView) view.findViewById(R.id.toolbar_icon)).setImageResource(R.drawable.ic_menu);
        mHomeAddCity.setVisibility(View.VISIBLE);
        mWeatherBlurredView.setBlurredImg(getResources().getDrawable(R.drawable.bg_default));
        mWeatherRefreshLayout.setOnRefreshListener(this);
        int statusBarHeight = DatePatternProvider.getStatusBarHeight(activityRef.get());
        View toolbar = view.findViewById(R.id.toolbar);

         /* Set the top margin */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
        setupTabs(view);
    }

    public final void setupTabs(View view) {
        List<String> tabNames = new ArrayList<>();
        TabLayout tabLayout = view.findViewById(R.id.weather_main_tablayout);
        // The list is cleared first, so running setupTabs again replaces the four pages and does
        // not append more.
        pagerFragments.clear();
        radarFragment = new RadarFragment();
        tabNames.add(getString(R.string.tab_item_radar));
        pagerFragments.add(radarFragment);
        WeatherFragment nowFragment = new WeatherFragment();

        tabNames.add(getString(R.string.tab_item_now));
        pagerFragments.add(nowFragment);

        HourlyFragment hourlyFragment = new HourlyFragment();
        tabNames.add(getString(R.string.tab_item_hourly));
        pagerFragments.add(hourlyFragment);

        DailyFragment dailyFragment = new DailyFragment();

        tabNames.add(getString(R.string.tab_item_daily));
        pagerFragments.add(dailyFragment);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // The adapter reads pagerFragments on every call, so it always sees the current
                // list and not a copy.
                return pagerFragments == null ? 0 : pagerFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return pagerFragments == null ? null : pagerFragments.get(i);
            }

            @Override
            public Parcelable saveState() {
                // Returning null saves no pager state.
                return null;
            }

            @Override
            public CharSequence getPageTitle(int i) {

                return tabNames.get(i);
            }
        };

        // A limit of 4 is at least the 3 neighbours of any page, so all four pages stay alive and
        // all of them receive setData.
        mWeatherMainViewPager.setOffscreenPageLimit(4);
        mWeatherMainViewPager.setAdapter(adapter);
        mWeatherMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // the radar page (0) disables pull-to-refresh and swiping
                if (position == 1) {
                    mWeatherRefreshLayout.setEnabled(true);
                    mWeatherMainViewPager.setScroll(true);

                } else if (position == 0) {
                    mWeatherRefreshLayout.setEnabled(false);
                    mWeatherMainViewPager.setScroll(false);
                } else {
                    mWeatherRefreshLayout.setEnabled(true);
                    mWeatherMainViewPager.setScroll(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(mWeatherMainViewPager);
        presenter.loadWeather(activityRef.get());

        // onPageSelected does not fire for the starting page, so the radar rules for position 0
        // are applied by hand here.
        if (mWeatherMainViewPager.getCurrentItem() == 0) {
            mWeatherRefreshLayout.setEnabled(false);
            mWeatherMainViewPager.setScroll(false);
        }
    }

    @Override
    public void onRefresh() {
        presenter.refreshWeather(activityRef.get());
    }

    @OnClick
    public void onClick(View view) {
        // All four clickable views arrive here through MainFragment_ViewBinding, and the switch is
        // on the view id.
        switch (view.getId()) {
            case R.id.toolbar_city_name:
                CityManagerActivity.startCityManager(this);
                break;
            case R.id.toolbar_icon:
                homeActivity.openDrawer();
                break;
            case R.id.toolbar_add_city:
                CityManagerActivity.startCityManager(this);
                break;
            case R.id.mWeatherRetryTv:
                presenter.refreshWeather(activityRef.get());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume(activityRef.get());
        presenter.checkRefresh(activityRef.get());

    }

    public void weatherCardClickDay() {
        // Index 3 is the daily page in the order built by setupTabs.
        mWeatherMainViewPager.setCurrentItem(3, true);
    }

    public void weatherCardClickHour() {
        // Index 2 is the hourly page.
        mWeatherMainViewPager.setCurrentItem(2, true);
    }

    @Override
    public WeatherPresenterContract createPresenter() {
        // The concrete type matters: showError(weather, message) casts presenter back to
        // WeatherPresenterImpl to read currentWeather.
        WeatherPresenterImpl presenter = new WeatherPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showWeather(final CityWeatherItem weather) {
        // A successful load hides an earlier error layout, but it does not set the blurred view's
        // alpha back to 0 itself; updateBackground does that.
        mWeatherErrorLayout.setVisibility(View.GONE);

        homeActivity.closeDrawer();
        refreshBackgroundAndWeather(weather.settings);
        mWeatherCityNameTv.setVisibility(View.VISIBLE);
        mWeatherCityNameTv.setText(weather.city.name);
        // setData is posted to the pager's message queue and so runs later; by then the fragment
        // may have been removed, which isAdded checks before any page is touched.
        mWeatherMainViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    for (BasePagerFragment pagerFragment : pagerFragments) {
                        pagerFragment.setData(weather);


                    }
                }
            }
        });
    }

    @Override
    public void showError(CityWeatherItem weather) {
        // Ending the refresh spinner comes first, so an error never leaves it spinning.
        hideRefreshing();

        mWeatherCityNameTv.setVisibility(View.VISIBLE);
        mWeatherCityNameTv.setText(weather.city.name);
        mWeatherBlurredView.setAlpha(1.0f);
        // Resetting the cache and removing the surface means the next valid weather rebuilds the
        // live background, even when its code matches the one from before the error.
        lastWeatherCode = -999;
        mWeatherBgLwp.removeAllViews();
        mWeatherErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshing() {
        mWeatherRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(CityWeatherItem weather, String message) {
        ToastUtils.show(message);
        // A failed fetch ends the refresh; with no valid weather on screen the error state shows,
        // whose retry fetches again.
        CityWeatherItem shown = ((WeatherPresenterImpl) presenter).currentWeather;
        // Example: the refresh fails while valid weather is shown; only the spinner stops and the
        // old data stays. With no valid weather shown and a non-null item, the full error state
        // appears. A null item only stops the spinner.
        if (weather != null && (shown == null || !shown.settings.valid)) {
            showError(weather);
        } else {
            hideRefreshing();
        }
    }


}
