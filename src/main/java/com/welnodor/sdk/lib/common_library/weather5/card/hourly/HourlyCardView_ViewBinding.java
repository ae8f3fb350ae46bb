/*
 * Binds the hourly card's list field, mHourlyCardRv, from the card layout as a
 * NoSlidingConflictRecyclerView and clears it in unbind.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.hourly;

import android.view.View;

import butterknife.Unbinder;

import com.welnodor.sdk.lib.common_library.utils.NoSlidingConflictRecyclerView;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class HourlyCardView_ViewBinding implements Unbinder {
    public HourlyCardView target;

    public HourlyCardView_ViewBinding(HourlyCardView target, View source) {
        this.target = target;
        target.mHourlyCardRv = ViewBinder.findRequiredViewAsType(source, R.id.mHourlyCardRv, "field 'mHourlyCardRv'", NoSlidingConflictRecyclerView.class);
    }

    @Override
    public void unbind() {
        HourlyCardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw IllegalStateException rather than
        // clear the field twice.
        this.target = null;
        target.mHourlyCardRv = null;
    }
}
