/*
 * ButterKnife binding for HourlyActivity: after the base binding runs, it fills the no-data text
 * and the recycler view from their ids, and unbind clears them before handing on to the base
 * unbind.
 */
package com.welnodor.sdk.lib.common_library.hourly;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.base.BaseActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class HourlyActivity_ViewBinding extends BaseActivity_ViewBinding {
    public HourlyActivity target;

    public HourlyActivity_ViewBinding(HourlyActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mHourlyNoDataTv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyNoDataTv, "field 'mHourlyNoDataTv'", TextView.class);
        target.mHourlyRv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyRv, "field 'mHourlyRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HourlyActivity target = this.target;
        // Unbinding twice throws; the base unbind runs only after this class's own fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHourlyNoDataTv = null;
        target.mHourlyRv = null;

        super.unbind();
    }
}
