/*
 * Binds the WeatherFragment's views from a source view and routes clicks on four of them to
 * target.onClick, which tells them apart by view id. The clickable views are also kept in fields
 * of the binding, so unbind can remove their listeners after nulling the fragment's view fields.
 * The constructor runs once per layout, and unbind may run only once after it.
 */
package com.welnodor.sdk.lib.common_library.home.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.welnodor.sdk.lib.basewidget.customview.blur.BlurredView;
import com.radar.weather.lite.R;

import unnamed.OnViewClickListener;
import unnamed.ViewBinder;

public class WeatherFragment_ViewBinding implements Unbinder {
  public WeatherFragment target;

  /**
   * These four views are held only so unbind can clear their click listeners.
   */
  public View toolbarAddCityView;

  public View toolbarCityNameView;

  public View retryView;

  public View toolbarIconView;

  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup is split into findRequiredView and castView, so the untyped
    // view can also receive the listener and be stored below.
    view = ViewBinder.findRequiredView(source, R.id.toolbar_add_city, "field 'mHomeAddCity' and method 'onClick'");
    target.mHomeAddCity = ViewBinder.castView(view, R.id.toolbar_add_city, "field 'mHomeAddCity'", ImageButton.class);
    toolbarAddCityView = view;
    // Each listener forwards the tapped view to target.onClick; target is declared final so the
    // anonymous class can capture it.
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNestedScrollView = ViewBinder.findRequiredViewAsType(source, R.id.nsv_lwp_base_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mWeatherBgLwp = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherBgLwp, "field 'mWeatherBgLwp'", FrameLayout.class);
    target.mWeatherBlurredView = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherBlurredView, "field 'mWeatherBlurredView'", BlurredView.class);
    view = ViewBinder.findRequiredView(source, R.id.toolbar_city_name, "field 'mWeatherCityNameTv' and method 'onClick'");
    target.mWeatherCityNameTv = ViewBinder.castView(view, R.id.toolbar_city_name, "field 'mWeatherCityNameTv'", TextView.class);
    toolbarCityNameView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWeatherErrorLayout = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherErrorLayout, "field 'mWeatherErrorLayout'", LinearLayout.class);
    target.mWeatherRefreshLayout = ViewBinder.findRequiredViewAsType(source, R.id.mWeatherRefreshLayout, "field 'mWeatherRefreshLayout'", SwipeRefreshLayout.class);
    view = ViewBinder.findRequiredView(source, R.id.mWeatherRetryTv, "field 'mWeatherRetryTv' and method 'onClick'");
    target.mWeatherRetryTv = ViewBinder.castView(view, R.id.mWeatherRetryTv, "field 'mWeatherRetryTv'", TextView.class);
    retryView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // toolbar_icon has no field in the fragment; only its click is bound, so the view is kept just
    // in toolbarIconView.
    view = ViewBinder.findRequiredView(source, R.id.toolbar_icon, "method 'onClick'");
    toolbarIconView = view;
    view.setOnClickListener(new OnViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeAddCity = null;
    target.mNestedScrollView = null;
    target.mWeatherBgLwp = null;
    target.mWeatherBlurredView = null;
    target.mWeatherCityNameTv = null;
    target.mWeatherErrorLayout = null;
    target.mWeatherRefreshLayout = null;
    target.mWeatherRetryTv = null;

    // Listeners are removed from all four views so taps no longer call into the fragment, then the
    // references are dropped.
    toolbarAddCityView.setOnClickListener(null);
    toolbarAddCityView = null;
    toolbarCityNameView.setOnClickListener(null);
    toolbarCityNameView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    toolbarIconView.setOnClickListener(null);
    toolbarIconView = null;
  }
}
