/*
 * Binds the five views of one hourly forecast row to an HourlyHolder and clears them in unbind.
 * dottedView is fetched as a plain View. The others are requested as ImageView or TextView to
 * match the holder's fields, with a label naming each field.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.hourly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class HourlyCardView$HourlyAdapter$HourlyHolder_ViewBinding implements Unbinder {
    public HourlyCardView.HourlyAdapter.HourlyHolder target;

    public HourlyCardView$HourlyAdapter$HourlyHolder_ViewBinding(HourlyCardView.HourlyAdapter.HourlyHolder target, View source) {
        this.target = target;
        target.dottedView = ViewBinder.findRequiredView(source, R.id.dotted_view, "field 'dottedView'");
        target.mHourlyCardIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyCardIconIv, "field 'mHourlyCardIconIv'", ImageView.class);
        target.mHourlyCardTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyCardTempTv, "field 'mHourlyCardTempTv'", TextView.class);
        target.mHourlyCardTimeTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyCardTimeTv, "field 'mHourlyCardTimeTv'", TextView.class);
        target.tv_rain_probability = ViewBinder.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tv_rain_probability'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the field be nulled before the holder's views are
        // cleared.
        HourlyCardView.HourlyAdapter.HourlyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, any further unbind fails the check above and throws, so clearing
        // happens at most once.
        this.target = null;
        target.dottedView = null;
        target.mHourlyCardIconIv = null;
        target.mHourlyCardTempTv = null;
        target.mHourlyCardTimeTv = null;
        target.tv_rain_probability = null;
    }
}
