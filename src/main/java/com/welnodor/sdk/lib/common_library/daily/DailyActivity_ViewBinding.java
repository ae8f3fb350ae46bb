/*
 * Binds the daily screen's no-data text and list view on top of the base activity's bindings. On
 * unbind it clears its own two fields first and then lets the base binding release its share.
 */
package com.welnodor.sdk.lib.common_library.daily;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnodor.sdk.lib.common_library.base.BaseActivity_ViewBinding;
import com.radar.weather.lite.R;

import unnamed.ViewBinder;

public class DailyActivity_ViewBinding extends BaseActivity_ViewBinding {
    public DailyActivity target4;

    public DailyActivity_ViewBinding(DailyActivity target4, View source) {
        super(target4, source);
        // Kept so unbind can reach the activity. It is null once the bindings are cleared.
        this.target4 = target4;

        target4.mDailyNoDataTv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyNoDataTv, "field 'mDailyNoDataTv'", TextView.class);
        target4.mDailyRv = ViewBinder.findRequiredViewAsType(source, R.id.mDailyRv, "field 'mDailyRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DailyActivity target4 = this.target4;
        if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target4 = null;

        target4.mDailyNoDataTv = null;
        target4.mDailyRv = null;

        // The base bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
