/*
 * An activity base that, once views are bound, creates the presenter, puts a blurred wallpaper
 * view behind the content and then calls the subclass hooks initData and initViews.
 * updateBackground later swaps the wallpaper for one picked from weather data, and setupToolbar
 * sets the toolbar icon and title when they are bound. onDestroy detaches the presenter.
 */
package com.welnodor.sdk.lib.common_library.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.utils.base.LBaseSupportActivity;
import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;
import com.radar.weather.lite.R;

import unnamed.BasePresenter;
import unnamed.WeatherPresenter;
import unnamed.BackgroundProvider;
import unnamed.DefaultBackgroundProvider;
import unnamed.FragmentHolder;
import unnamed.WeatherData;

public abstract class BaseActivity<T extends WeatherPresenter> extends LBaseSupportActivity {
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.toolbar_icon)
    public ImageButton mToolbarIcon;
    public T presenter;
    public BlurredView blurredView;


    public void setupBlurBackground() {
        FrameLayout contentView = findViewById(android.R.id.content);
        blurredView = new BlurredView(this);
        // setup default wallpaper
        blurredView.setBlurredImg(getResources().getDrawable(R.drawable.bg_default));
        blurredView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 places the blurred view beneath the layout already in the content frame.
        contentView.addView(blurredView, 0);
    }

    @Override
    public void onViewsBound(Bundle savedInstanceState) {
        // The presenter comes first and the blur view before the hooks, because the hooks may use
        // the presenter and updateBackground needs blurredView.
        presenter = createPresenter();

        setupBlurBackground();

        initData();
        initViews();

    }


    public void updateBackground(WeatherData weatherData) {

        int bkgImgid = R.drawable.bg_default;  // setup default wallpaper

        if (weatherData.valid) { // without weather data the default wallpaper stays
            boolean isDay = weatherData.current.isDay();

            // A provider held by FragmentHolder takes precedence; otherwise the default provider
            // picks the image from the weather id and the day flag.
            BackgroundProvider bp = FragmentHolder.getInstance().getBackgroundProvider();
            if (bp == null) {
                bp = new DefaultBackgroundProvider();
            }
            bkgImgid = bp.getBackgroundRes(this, weatherData.current.weatherId, isDay);
        }

        blurredView.setBlurredImg(getResources().getDrawable(bkgImgid));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }


    public abstract T createPresenter();

    public abstract void initViews();


    public abstract void initData();


    public void setupToolbar(int resId, int type) {

        if (mToolbarIcon != null) {
            // Type 1 shows a back icon that finishes the activity, type 2 a menu icon with no
            // listener set here, and any other type leaves the icon as it is.
            if (type == 1) {
                mToolbarIcon.setImageResource(R.drawable.ic_back);
                mToolbarIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (type == 2) {
                mToolbarIcon.setImageResource(R.drawable.ic_menu);
            }

        }

        if (mToolbarTitle != null) {
            mToolbarTitle.setText(resId);
        }

    }
}
