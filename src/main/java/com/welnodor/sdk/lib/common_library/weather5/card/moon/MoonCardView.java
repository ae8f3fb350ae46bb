/*
 * Displays moon data on a weather card. setUpData passes the city item to a presenter, and the
 * presenter answers through onResult, which writes rotation, icon, description and new and full
 * moon times into four views. createPresenter attaches this view to a new MoonCardPresenterImpl,
 * which links the presenter's result to onResult. MoonCardView_ViewBinding fills the four
 * annotated fields before any data arrives.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.moon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welnodor.sdk.lib.common_library.home.weather.card.WeatherCardView;
import com.radar.weather.lite.R;

import unnamed.ResultCallback;
import unnamed.MoonCardPresenterImpl;
import unnamed.MoonInfo;
import unnamed.CityWeatherItem;
import unnamed.MoonCardPresenter;

public class MoonCardView extends WeatherCardView<MoonCardPresenter> implements ResultCallback {

    @BindView(R.id.mMoonCardTodayIconIv)
    public ImageView mMoonCardTodayIconIv;
    @BindView(R.id.mMoonCardTodayDesTv)
    public TextView mMoonCardTodayDesTv;
    @BindView(R.id.mMoonCardNewTimeTv)
    public TextView mMoonCardNewTimeTv;
    @BindView(R.id.mMoonCardFullTimeTv)
    public TextView mMoonCardFullTimeTv;

    public MoonCardView(Context context) {
        super(context);
    }

    public MoonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MoonCardPresenter
    createPresenter() {
        MoonCardPresenterImpl moonPresenter = new MoonCardPresenterImpl();
        // The presenter is attached to this card before it is handed back, so it has a
        // ResultCallback to report to when loadData finishes.
        moonPresenter.attachView(this);
        return moonPresenter;
    }

    @Override
    public boolean showMoreDetails() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.cardview_moon;
    }

    @Override
    public void setUpView() {
    }

    @Override
    public void setUpData(CityWeatherItem data) {
        // Nothing is drawn here; the displayed values arrive through onResult.
        presenter.loadData(context, data);
    }

    @Override
    public void onResult(MoonInfo result) {
        // onResult expects a non-null MoonInfo and fields that are already bound, which means it
        // must not run after unbind has nulled them.
        mMoonCardTodayIconIv.setRotation(result.getRotation());
        mMoonCardTodayIconIv.setImageResource(result.getIconRes());
        mMoonCardTodayDesTv.setText(result.getDescription());
        mMoonCardNewTimeTv.setText(result.getNewMoonTime());
        mMoonCardFullTimeTv.setText(result.getFullMoonTime());
    }
}
