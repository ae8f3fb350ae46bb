/*
 * Binds and releases the eleven row views of one daily forecast entry. The constructor looks each
 * view up by id in the given source view, checks it is present and of the expected type, and
 * stores it in the matching holder field. unbind later sets all of those fields back to null. The
 * binding is used once: after unbind, a second unbind fails.
 */
package com.welnodor.sdk.lib.common_library.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class DailyActivity$DailyAdapter$DailyHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so null here means the bindings are already
     * released.
     */
    public DailyActivity.DailyAdapter.DailyHolder target;

    public DailyActivity$DailyAdapter$DailyHolder_ViewBinding(DailyActivity.DailyAdapter.DailyHolder target, View source) {
        this.target = target;

        // Each lookup passes the source view, the view id, a label naming the target field, and
        // the class the found view must be cast to.
        target.mDailyDateTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyDateTv, "field 'mDailyDateTv'", TextView.class);
        target.mDailyDesTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyDesTv, "field 'mDailyDesTv'", TextView.class);
        target.mDailyHighTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyHighTempTv, "field 'mDailyHighTempTv'", TextView.class);
        target.mDailyHumidityTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyHumidityTv, "field 'mDailyHumidityTv'", TextView.class);
        target.mDailyIconIv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyIconIv, "field 'mDailyIconIv'", ImageView.class);
        target.mDailyLowTempTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyLowTempTv, "field 'mDailyLowTempTv'", TextView.class);
        target.mDailyPrecipitationTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyPrecipitationTv, "field 'mDailyPrecipitationTv'", TextView.class);
        target.mDailyPresTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyPresTv, "field 'mDailyPresTv'", TextView.class);
        target.mDailySunriseTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailySunriseTv, "field 'mDailySunriseTv'", TextView.class);
        target.mDailySunsetTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailySunsetTv, "field 'mDailySunsetTv'", TextView.class);
        target.mDailyUvTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyUvTv, "field 'mDailyUvTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DailyActivity.DailyAdapter.DailyHolder target = this.target;
        // A second unbind ends here, because the first call has already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the holder is no longer linked
        // even though its views are cleared one by one below.
        this.target = null;

        target.mDailyDateTv = null;
        target.mDailyDesTv = null;
        target.mDailyHighTempTv = null;
        target.mDailyHumidityTv = null;
        target.mDailyIconIv = null;
        target.mDailyLowTempTv = null;
        target.mDailyPrecipitationTv = null;
        target.mDailyPresTv = null;
        target.mDailySunriseTv = null;
        target.mDailySunsetTv = null;
        target.mDailyUvTv = null;
    }
}
