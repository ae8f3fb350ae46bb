/*
 * Fills each view field of a LeftDrawerFragment from a source view when constructed, and nulls
 * them all again in unbind through the butterknife Unbinder interface. Each lookup passes the
 * resource id, a text naming the field, and the expected view class, so a layout change must keep
 * ids and widget types in step with these lines. The constructor runs once per inflated view, and
 * unbind may run only once after it.
 */
package com.welnodor.sdk.lib.common_library.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class LeftDrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  public LeftDrawerFragment target;

  /**
   * source is the view tree searched for every id below, and target receives each result.
   */
  public LeftDrawerFragment_ViewBinding(LeftDrawerFragment target, View source) {
    this.target = target;

    target.mLeftDrawerEvenReportLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerEvenReportLayout, "field 'mLeftDrawerEvenReportLayout'", LinearLayout.class);
    // The report, push and saver switches are looked up as SwitchCompat, the rows as LinearLayout
    // and the value labels as TextView, so the class passed must match the widget declared in the
    // layout.
    target.mLeftDrawerEvenReportSwitch = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerEvenReportSwitch, "field 'mLeftDrawerEvenReportSwitch'", SwitchCompat.class);
    target.mLeftDrawerHelpLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerHelpLayout, "field 'mLeftDrawerHelpLayout'", LinearLayout.class);
    target.mLeftDrawerVipLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerVipLayout, "field 'mLeftDrawerVipLayout'", LinearLayout.class);
    target.mLeftDrawerLanguageLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerLanguageLayout, "field 'mLeftDrawerLanguageLayout'", LinearLayout.class);
    target.mLeftDrawerRateLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerRateLayout, "field 'mLeftDrawerRateLayout'", LinearLayout.class);
    target.mLeftDrawerMornReportLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerMornReportLayout, "field 'mLeftDrawerMornReportLayout'", LinearLayout.class);
    target.mLeftDrawerMornReportSwitch = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerMornReportSwitch, "field 'mLeftDrawerMornReportSwitch'", SwitchCompat.class);
    target.mLeftDrawerPresUnitLabel = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerPresUnitLabel, "field 'mLeftDrawerPresUnitLabel'", TextView.class);
    target.mLeftDrawerPresUnitLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerPresUnitLayout, "field 'mLeftDrawerPresUnitLayout'", LinearLayout.class);
    target.mLeftDrawerPushLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerPushLayout, "field 'mLeftDrawerPushLayout'", LinearLayout.class);
    target.mLeftDrawerPushSwitch = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerPushSwitch, "field 'mLeftDrawerPushSwitch'", SwitchCompat.class);
    target.mLeftDrawerRefreshLabel = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerRefreshLabel, "field 'mLeftDrawerRefreshLabel'", TextView.class);
    target.mLeftDrawerRefreshLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerRefreshLayout, "field 'mLeftDrawerRefreshLayout'", LinearLayout.class);
    // The id does not follow the field name here: the switch is found as
    // sc_screen_saver_layout_switch, so renaming either the id or the field means changing this
    // line by hand.
    target.mLeftDrawerSaverSwitch = ViewBinder.findRequiredViewAsType(source, R.id.sc_screen_saver_layout_switch, "field 'mLeftDrawerSaverSwitch'", SwitchCompat.class);
    target.mLeftDrawerTempUnitLabel = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerTempUnitLabel, "field 'mLeftDrawerTempUnitLabel'", TextView.class);
    target.mLeftDrawerTempUnitLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerTempUnitLayout, "field 'mLeftDrawerTempUnitLayout'", LinearLayout.class);
    target.mLeftDrawerTimeFormatLabel = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerTimeFormatLabel, "field 'mLeftDrawerTimeFormatLabel'", TextView.class);
    target.mLeftDrawerTimeFormatLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerTimeFormatLayout, "field 'mLeftDrawerTimeFormatLayout'", LinearLayout.class);
    // Same mismatch as above: mLeftLayout is bound to the id left_layout.
    target.mLeftLayout = ViewBinder.findRequiredViewAsType(source, R.id.left_layout, "field 'mLeftLayout'", LinearLayout.class);
    target.mLeftDrawerWindUnitLabel = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerWindUnitLabel, "field 'mLeftDrawerWindUnitLabel'", TextView.class);
    target.mLeftDrawerWindUnitLayout = ViewBinder.findRequiredViewAsType(source, R.id.mLeftDrawerWindUnitLayout, "field 'mLeftDrawerWindUnitLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeftDrawerFragment target = this.target;
    // Checking target first makes a second unbind fail with IllegalStateException instead of
    // quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are cleared, and the local copy is
    // used for the clears below.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no views of a
    // layout it no longer shows; a field added to the constructor needs a matching line in this
    // list.
    target.mLeftDrawerEvenReportLayout = null;
    target.mLeftDrawerEvenReportSwitch = null;
    target.mLeftDrawerHelpLayout = null;
    target.mLeftDrawerVipLayout = null;
    target.mLeftDrawerLanguageLayout = null;
    target.mLeftDrawerRateLayout = null;
    target.mLeftDrawerMornReportLayout = null;
    target.mLeftDrawerMornReportSwitch = null;
    target.mLeftDrawerPresUnitLabel = null;
    target.mLeftDrawerPresUnitLayout = null;
    target.mLeftDrawerPushLayout = null;
    target.mLeftDrawerPushSwitch = null;
    target.mLeftDrawerRefreshLabel = null;
    target.mLeftDrawerRefreshLayout = null;
    target.mLeftDrawerSaverSwitch = null;
    target.mLeftDrawerTempUnitLabel = null;
    target.mLeftDrawerTempUnitLayout = null;
    target.mLeftDrawerTimeFormatLabel = null;
    target.mLeftDrawerTimeFormatLayout = null;
    target.mLeftLayout = null;
    target.mLeftDrawerWindUnitLabel = null;
    target.mLeftDrawerWindUnitLayout = null;
  }
}
