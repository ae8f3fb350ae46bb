/*
 * Connects CurrentlyActivity's five view fields to views in the given layout and releases them
 * again. The constructor runs the base binding first, then resolves each id with a type check and
 * writes the result into the activity's public field. unbind nulls those fields, rejects a second
 * call, and finally lets the base class release its own bindings.
 */
package com.welnodor.sdk.lib.common_library.currently;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodor.sdk.lib.common_library.base.BaseActivity_ViewBinding;
import com.welnodor.sdk.lib.common_library.currently.widget.SunCanvasView;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class CurrentlyActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CurrentlyActivity target;

  public CurrentlyActivity_ViewBinding(CurrentlyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup receives the expected class together with a label naming the field it fills.
    target.mCurrentlyDevTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyDevTv, "field 'mCurrentlyDevTv'", TextView.class);
    target.mCurrentlyPressTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyPressTv, "field 'mCurrentlyPressTv'", TextView.class);
    target.mCurrentlySunCanvasView = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlySunCanvasView, "field 'mCurrentlySunCanvasView'", SunCanvasView.class);
    target.mCurrentlyUvTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyUvTv, "field 'mCurrentlyUvTv'", TextView.class);
    target.mCurrentlyWeatherIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyWeatherIconIv, "field 'mCurrentlyWeatherIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurrentlyActivity target = this.target;
    // Because target is cleared right after this check, unbind works once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentlyDevTv = null;
    target.mCurrentlyPressTv = null;
    target.mCurrentlySunCanvasView = null;
    target.mCurrentlyUvTv = null;
    target.mCurrentlyWeatherIconIv = null;

    // The base binding is released only after this class's own fields are nulled.
    super.unbind();
  }
}
