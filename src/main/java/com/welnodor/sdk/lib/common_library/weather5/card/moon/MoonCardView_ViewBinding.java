/*
 * Connects MoonCardView's four annotated fields to views inside a given source view and clears
 * them again. The constructor looks up each id with a required lookup that also checks the type.
 * unbind nulls those same fields and can only run once per binding.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.moon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class MoonCardView_ViewBinding implements Unbinder {
  public MoonCardView target;

  /**
   * Every lookup is required, so the source layout must contain all four ids with the matching
   * widget types.
   */
  public MoonCardView_ViewBinding(MoonCardView target, View source) {
    this.target = target;

    target.mMoonCardFullTimeTv = ViewBinder.findRequiredViewAsType(source, R.id.mMoonCardFullTimeTv, "field 'mMoonCardFullTimeTv'", TextView.class);
    target.mMoonCardNewTimeTv = ViewBinder.findRequiredViewAsType(source, R.id.mMoonCardNewTimeTv, "field 'mMoonCardNewTimeTv'", TextView.class);
    target.mMoonCardTodayDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mMoonCardTodayDesTv, "field 'mMoonCardTodayDesTv'", TextView.class);
    target.mMoonCardTodayIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mMoonCardTodayIconIv, "field 'mMoonCardTodayIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoonCardView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding stops holding the card
    // even though it keeps the card in a local variable.
    this.target = null;

    target.mMoonCardFullTimeTv = null;
    target.mMoonCardNewTimeTv = null;
    target.mMoonCardTodayDesTv = null;
    target.mMoonCardTodayIconIv = null;
  }
}
