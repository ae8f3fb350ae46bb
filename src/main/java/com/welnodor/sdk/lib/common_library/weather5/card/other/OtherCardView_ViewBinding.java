/*
 * Connects OtherCardView's seven text fields to views inside a source view and clears them on
 * unbind. Each field gets a required, type-checked lookup by id. unbind nulls exactly the fields
 * that the constructor set, and it throws if it is called a second time.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class OtherCardView_ViewBinding implements Unbinder {
  public OtherCardView target;

  public OtherCardView_ViewBinding(OtherCardView target, View source) {
    this.target = target;

    target.mCloudDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mCloudDesTv, "field 'mCloudDesTv'", TextView.class);
    target.mDewTv = ViewBinder.findRequiredViewAsType(source, R.id.mDewTv, "field 'mDewTv'", TextView.class);
    target.mHumidityDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mHumidityDesTv, "field 'mHumidityDesTv'", TextView.class);
    target.mPrecipitationDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mPrecipitationDesTv, "field 'mPrecipitationDesTv'", TextView.class);
    // The sunrise and sunset fields are bound to the ids tv_sunrise and tv_sunset, which do not
    // follow the field names. Renaming either side means updating this pairing.
    target.mSunriseTv = ViewBinder.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'mSunriseTv'", TextView.class);
    target.mSunsetTv = ViewBinder.findRequiredViewAsType(source, R.id.tv_sunset, "field 'mSunsetTv'", TextView.class);
    target.mUVDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mUVDesTv, "field 'mUVDesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherCardView target = this.target;
    // The same rule as the other bindings applies: a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudDesTv = null;
    target.mDewTv = null;
    target.mHumidityDesTv = null;
    target.mPrecipitationDesTv = null;
    target.mSunriseTv = null;
    target.mSunsetTv = null;
    target.mUVDesTv = null;
  }
}
