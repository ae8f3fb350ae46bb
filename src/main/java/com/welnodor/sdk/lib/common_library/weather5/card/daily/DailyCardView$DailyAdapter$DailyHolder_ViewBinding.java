/*
 * Binds the views of one daily forecast row to a DailyHolder. The constructor looks up eight views
 * by id in the inflated row and stores them in the holder's fields. unbind later clears those
 * fields. Each lookup gets a label naming its field, which the lookup can use to describe the view
 * it could not provide.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class DailyCardView$DailyAdapter$DailyHolder_ViewBinding implements Unbinder {
    public DailyCardView.DailyAdapter.DailyHolder target;

    /**
     * dottedView is fetched as a plain View. The other seven are requested as ImageView or
     * TextView to match the holder's declared field types.
     */
    public DailyCardView$DailyAdapter$DailyHolder_ViewBinding(DailyCardView.DailyAdapter.DailyHolder target, View source) {
        this.target = target;
        target.dottedView = ViewBinder.findRequiredView(source, R.id.dotted_view, "field 'dottedView'");
        target.mDailyCardBarChartIv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardBarChartIv, "field 'mDailyCardBarChartIv'", ImageView.class);
        target.mDailyCardDateTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardDateTv, "field 'mDailyCardDateTv'", TextView.class);
        target.mDailyCardHighTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardHighTempTv, "field 'mDailyCardHighTempTv'", TextView.class);
        target.mDailyCardIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardIconIv, "field 'mDailyCardIconIv'", ImageView.class);
        target.mDailyCardLowTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardLowTempTv, "field 'mDailyCardLowTempTv'", TextView.class);
        target.mDailyCardWeekNameTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardWeekNameTv, "field 'mDailyCardWeekNameTv'", TextView.class);
        target.tv_rain_probability = ViewBinder.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tv_rain_probability'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local so it can be nulled here while its fields are still
        // cleared below.
        DailyCardView.DailyAdapter.DailyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields means a second unbind reaches the null check and
        // throws, so the holder is cleared at most once.
        this.target = null;
        target.dottedView = null;
        target.mDailyCardBarChartIv = null;
        target.mDailyCardDateTv = null;
        target.mDailyCardHighTempTv = null;
        target.mDailyCardIconIv = null;
        target.mDailyCardLowTempTv = null;
        target.mDailyCardWeekNameTv = null;
        target.tv_rain_probability = null;
    }
}
