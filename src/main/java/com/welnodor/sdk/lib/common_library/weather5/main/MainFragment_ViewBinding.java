/*
 * Connects MainFragment's views and click handling to a source layout. Four views send their
 * clicks to target.onClick, which tells them apart by id: add city, city name, menu icon and
 * retry. Three of those views are also stored as fields; the menu icon and retry button only
 * receive listeners. The four clickable views are kept here so that unbind can remove their
 * listeners after it nulls the fragment's fields.
 */
package com.welnodor.sdk.lib.common_library.weather5.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;
import com.welnodor.sdk.lib.common_library.weather5.view.NoScrollViewPager;
import com.radar.weather.lite.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the same applies to the three
   * fields below.
   */
  public View toolbarAddCityView;

  public View toolbarCityNameView;

  public View toolbarIconView;

  public View retryView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Finding the view untyped and then casting it lets a single lookup serve both the
    // mHomeAddCity field and the click listener.
    view = ViewBinder.findRequiredView(source, R.id.toolbar_add_city, "field 'mHomeAddCity' and method 'onClick'");
    target.mHomeAddCity = ViewBinder.castView(view, R.id.toolbar_add_city, "field 'mHomeAddCity'", ImageButton.class);
    toolbarAddCityView = view;
    // Every listener calls the same target.onClick with the clicked view, so adding a clickable id
    // means adding a case to its switch.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeatherBgLwp = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherBgLwp, "field 'mWeatherBgLwp'", FrameLayout.class);
    target.mWeatherBlurredView = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherBlurredView, "field 'mWeatherBlurredView'", BlurredView.class);
    view = ViewBinder.findRequiredView(source, R.id.toolbar_city_name, "field 'mWeatherCityNameTv' and method 'onClick'");
    target.mWeatherCityNameTv = ViewBinder.castView(view, R.id.toolbar_city_name, "field 'mWeatherCityNameTv'", TextView.class);
    toolbarCityNameView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeatherErrorLayout = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherErrorLayout, "field 'mWeatherErrorLayout'", LinearLayout.class);
    target.mWeatherMainViewPager = ViewBinder.findRequiredViewAsType(source, R.id.weather_main_viewpager, "field 'mWeatherMainViewPager'", NoScrollViewPager.class);
    target.mWeatherRefreshLayout = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherRefreshLayout, "field 'mWeatherRefreshLayout'", SwipeRefreshLayout.class);
    // The menu icon gets a listener but no field; setupViews reaches it again with findViewById.
    view = ViewBinder.findRequiredView(source, R.id.toolbar_icon, "method 'onClick'");
    toolbarIconView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The retry view is also listener-only. Its click refreshes through the presenter, and it
    // lives inside the error layout that showError makes visible.
    view = ViewBinder.findRequiredView(source, R.id.mWeatherRetryTv, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are nulled; homeActivity, pagerFragments and the
    // other non-view fields stay untouched.
    target.mHomeAddCity = null;
    target.mWeatherBgLwp = null;
    target.mWeatherBlurredView = null;
    target.mWeatherCityNameTv = null;
    target.mWeatherErrorLayout = null;
    target.mWeatherMainViewPager = null;
    target.mWeatherRefreshLayout = null;

    // Listeners are removed from the kept views, so those views no longer point back to the
    // fragment through target.onClick.
    toolbarAddCityView.setOnClickListener(null);
    toolbarAddCityView = null;
    toolbarCityNameView.setOnClickListener(null);
    toolbarCityNameView = null;
    toolbarIconView.setOnClickListener(null);
    toolbarIconView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
