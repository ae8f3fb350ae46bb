/*
 * Base for weather cards: a vertical LinearLayout that, from its constructor, inflates the
 * subclass's content layout, binds its ButterKnife fields, optionally appends a more-details link
 * and an icon legend, sets a background, then takes the subclass's presenter and lets it wire its
 * views. Subclasses give the layout, presenter, view setup and data binding through the abstract
 * methods, and override the show and get hooks to change the optional parts; destroy detaches the
 * presenter when there is one.
 */
package com.welnodor.sdk.lib.common_library.home.weather.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.radar.weather.lite.R;

import unnamed.CityWeatherItem;
import unnamed.WeatherPresenter;

/**
 * Base weather card
 *
 **/
public abstract class WeatherCardView<T extends WeatherPresenter> extends LinearLayout {

    public T presenter;
    public Context context;
    public View moreDetailsView;

    public WeatherCardView(Context context) {
        this(context, null);
    }

    public WeatherCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean showMoreDetails() {
        return true;
    }

    /**
     * Runs inside the base constructor, so the subclass's own field initializers have not run yet
     * when createPresenter and setUpView are called.
     */
    public void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getContentViewId(), this);
        // Bound before the optional layouts are added, so views in those layouts are not bound and
        // are found by id instead.
        ButterKnife.bind(this);

        if (showMoreDetails()) {
            moreDetailsView = LayoutInflater.from(context).inflate(getMoreDetailsLayout(), this);
            // inflate returns the card itself: the link is the view just added
            moreDetailsView = getChildAt(getChildCount() - 1);
            TextView moreDetailsTv = findViewById(R.id.mWeatherCardMoreDetailsTv);
            // setFlags replaces every paint flag, clearing anti-aliasing, which the next line sets
            // again.
            moreDetailsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            moreDetailsTv.getPaint().setAntiAlias(true);
            moreDetailsTv.setTextColor(Color.WHITE);
        }
        if (showIconLegend()) {
            LayoutInflater.from(context).inflate(getIconLegendLayout(), this);
        }
        // Returning 0 skips setBackgroundResource, so a subclass can leave the card without a
        // background.
        if (getCardBgColor() > 0) {
            setBackgroundResource(getCardBgColor());
        }
        presenter = createPresenter();
        setUpView();
    }

    public boolean showIconLegend() {
        return false;
    }

    public int getIconLegendLayout() {
        return R.layout.include_icon_legend;
    }

    public int getMoreDetailsLayout() {
        return R.layout.include_more_detail;
    }

    public abstract int getContentViewId();

    public int getCardBgColor() {
        return R.color.common_card_bg;
    }

    public abstract void setUpView();

    public abstract T createPresenter();

    public abstract void setUpData(CityWeatherItem info);

    public void destroy() {
        if (presenter != null) {
            presenter.detach();
        }
    }

    public View getMoreDetailsView() {
        return moreDetailsView;
    }
}
