/*
 * Connects the nine view fields of a CurrentlyCardView to views found inside a given source view,
 * and clears them again later. The constructor looks up each id through ViewBinder and assigns the
 * result straight into the card's public fields. unbind drops those references and may run only
 * once per instance.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.currently;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class CurrentlyCardView_ViewBinding implements Unbinder {
  public CurrentlyCardView target;

  public CurrentlyCardView_ViewBinding(CurrentlyCardView target, View source) {
    this.target = target;

    // Each lookup passes the view id, a label naming the target field, and the class that field is
    // declared as. The order of the lookups does not matter, since each field is set on its own.
    target.mCurrentlyCardDate2Tv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardDate2Tv, "field 'mCurrentlyCardDate2Tv'", TextView.class);
    target.mCurrentlyCardDateMoreTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardDateMoreTv, "field 'mCurrentlyCardDateMoreTv'", TextView.class);
    target.mCurrentlyCardDateTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardDateTv, "field 'mCurrentlyCardDateTv'", TextView.class);
    target.mCurrentlyCardHighTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardHighTv, "field 'mCurrentlyCardHighTv'", TextView.class);
    target.mCurrentlyCardIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardIconIv, "field 'mCurrentlyCardIconIv'", ImageView.class);
    target.mCurrentlyCardLowTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardLowTv, "field 'mCurrentlyCardLowTv'", TextView.class);
    target.mCurrentlyCardTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardTempTv, "field 'mCurrentlyCardTempTv'", TextView.class);
    target.mCurrentlyCardTxtTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardTxtTv, "field 'mCurrentlyCardTxtTv'", TextView.class);
    target.mCurrentlyCardUnitTv = ViewBinder.findRequiredViewAsType(source, R.id.mCurrentlyCardUnitTv, "field 'mCurrentlyCardUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentlyCardView target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the check above even if the
    // nulling below were interrupted.
    this.target = null;

    // Drops every reference the card holds to its bound views. After this, using any of these
    // fields in setUpData would throw a NullPointerException.
    target.mCurrentlyCardDate2Tv = null;
    target.mCurrentlyCardDateMoreTv = null;
    target.mCurrentlyCardDateTv = null;
    target.mCurrentlyCardHighTv = null;
    target.mCurrentlyCardIconIv = null;
    target.mCurrentlyCardLowTv = null;
    target.mCurrentlyCardTempTv = null;
    target.mCurrentlyCardTxtTv = null;
    target.mCurrentlyCardUnitTv = null;
  }
}
