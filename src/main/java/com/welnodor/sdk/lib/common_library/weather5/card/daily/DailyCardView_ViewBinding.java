/*
 * Binds the daily card's single list field, mDailyCardRv, from the card layout and clears it in
 * unbind. Because target is nulled first, a second unbind throws IllegalStateException.
 */
package com.welnodor.sdk.lib.common_library.weather5.card.daily;

import android.view.View;

import butterknife.Unbinder;

import com.welnodor.sdk.lib.common_library.utils.NoSlidingConflictRecyclerView;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class DailyCardView_ViewBinding implements Unbinder {
    public DailyCardView target;

    public DailyCardView_ViewBinding(DailyCardView target, View source) {
        this.target = target;
        // The view is requested as NoSlidingConflictRecyclerView, the field type setUpView uses
        // for the layout manager and adapter.
        target.mDailyCardRv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyCardRv, "field 'mDailyCardRv'", NoSlidingConflictRecyclerView.class);
    }

    @Override
    public void unbind() {
        DailyCardView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDailyCardRv = null;
    }
}
