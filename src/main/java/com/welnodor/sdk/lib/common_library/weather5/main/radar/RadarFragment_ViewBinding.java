/*
 * Binds and clears RadarFragment's radar view. The constructor finds the required view by id in
 * the source view and stores it on the fragment. unbind nulls both that field and its own target.
 */
package com.welnodor.sdk.lib.common_library.weather5.main.radar;

import android.view.View;

import butterknife.Unbinder;

import com.myweather.radar.AmberRadarView;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class RadarFragment_ViewBinding implements Unbinder {
    public RadarFragment target;

    public RadarFragment_ViewBinding(RadarFragment target, View source) {
        this.target = target;

        target.mAmberRadarView = ViewBinder.findRequiredViewAsType(source, R.id.amber_radar_view, "field 'mAmberRadarView'", AmberRadarView.class);
    }

    @Override
    public void unbind() {
        RadarFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAmberRadarView = null;
    }
}
