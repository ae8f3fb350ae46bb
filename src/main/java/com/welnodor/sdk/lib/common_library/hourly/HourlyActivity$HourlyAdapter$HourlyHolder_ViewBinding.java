/*
 * ButterKnife binding for the hourly list row holder: the constructor fills each view field of the
 * holder by looking up its id under the row view, and unbind nulls every field again.
 * ButterKnife.bind finds a binding class by the target's class name plus _ViewBinding, which for
 * the nested holder gives this name with its dollar signs, so renaming either class breaks the
 * lookup.
 */
package com.welnodor.sdk.lib.common_library.hourly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class HourlyActivity$HourlyAdapter$HourlyHolder_ViewBinding implements Unbinder {
    public HourlyActivity.HourlyAdapter.HourlyHolder holder;

    public HourlyActivity$HourlyAdapter$HourlyHolder_ViewBinding(HourlyActivity.HourlyAdapter.HourlyHolder holder, View source) {
        this.holder = holder;

        // Each lookup names the holder field it fills; the ids here must match those in the row
        // layout and the view type given.
        holder.mHourlyDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyDesTv, "field 'mHourlyDesTv'", TextView.class);
        holder.mHourlyHumidityTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyHumidityTv, "field 'mHourlyHumidityTv'", TextView.class);
        holder.mHourlyIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyIconIv, "field 'mHourlyIconIv'", ImageView.class);
        holder.mHourlyPrecipitationTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyPrecipitationTv, "field 'mHourlyPrecipitationTv'", TextView.class);
        holder.mHourlyPresTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyPresTv, "field 'mHourlyPresTv'", TextView.class);
        holder.mHourlyTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyTempTv, "field 'mHourlyTempTv'", TextView.class);
        holder.mHourlyTimeTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyTimeTv, "field 'mHourlyTimeTv'", TextView.class);
        holder.mHourlyUvTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyUvTv, "field 'mHourlyUvTv'", TextView.class);
        holder.mHourlyVisibilityTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyVisibilityTv, "field 'mHourlyVisibilityTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HourlyActivity.HourlyAdapter.HourlyHolder holder = this.holder;
        // A second unbind throws, since the holder reference is cleared on the first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Nulling the fields lets the row views be released while the holder object lives on.
        holder.mHourlyDesTv = null;
        holder.mHourlyHumidityTv = null;
        holder.mHourlyIconIv = null;
        holder.mHourlyPrecipitationTv = null;
        holder.mHourlyPresTv = null;
        holder.mHourlyTempTv = null;
        holder.mHourlyTimeTv = null;
        holder.mHourlyUvTv = null;
        holder.mHourlyVisibilityTv = null;
    }
}
