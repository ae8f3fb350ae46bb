/*
 * Shows a weather alert popup from a DailyPushData read under the "popData" key of the bundle
 * given to bindData. initLayout sets the content layout, and initViews looks up the views that
 * bindData fills, so initViews must have run before bindData or those fields are null. Tapping the
 * content area or the close button dismisses the notification with
 * DailyPushChecker.NOTIFICATION_ID and closes the popup. Only a content tap reports to the
 * tracker.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.radar.weather.lite.R;

import java.util.HashMap;

public class WeatherAlertPopup extends BasePopupActivity {

    public TextView appNameView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView timeView;
    public ImageView bgImage;

    /**
     * Both getters return the same static tracker.
     */
    public static AnalyticsTracker2 getTracker() {
        return tracker;
    }

    public static AnalyticsTracker2 getDefaultTracker() {
        return tracker;
    }

    /**
     * Type codes map to backgrounds as 0 rain, 1 cold, 2 snow, 3 thunder and 4 warm. Any other
     * value, for example 7, leaves whatever image the layout already shows.
     */
    public final void setBackgroundByType(int type, ImageView bgImage) {
        if (type == 0) {
            bgImage.setImageResource(R.drawable.pop_bg_rain);
        } else if (type == 1) {
            bgImage.setImageResource(R.drawable.pop_bg_cold);
        } else if (type == 2) {
            bgImage.setImageResource(R.drawable.pop_bg_snow);
        } else if (type == 3) {
            bgImage.setImageResource(R.drawable.pop_bg_thunder);
        } else if (type == 4) {
            bgImage.setImageResource(R.drawable.pop_bg_warm);
        }
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        final DailyPushData popData = savedInstanceState.getParcelable("popData");
        // Without popData the method returns before any text is set or any click listener is
        // attached, so the popup keeps its layout defaults and taps do nothing.
        if (popData == null) {
            return;
        }

        appNameView.setText(org.litepal.R.string.app_name);
        iconView.setImageResource(R.drawable.app_icon);
        titleView.setText(popData.getTitle());
        // The description joins the start and end text with " - ", so start "A" and end "B" show
        // as "A - B".
        descView.setText(popData.getDescStart() + " - " + popData.getDescEnd());
        timeView.setText(TimeFormatter.formatCurrentTime(this));
        setBackgroundByType(popData.getType(), bgImage);

        findView(R.id.pop_alert_content_layout_container)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPop(DailyPushChecker.NOTIFICATION_ID);
                    // The tracker may be null, so the click is reported only when one is set.
                    if (getTracker() != null) {
                        getDefaultTracker().onHourlyNotificationClick(WeatherAlertPopup.this, "weather_condition_push");
                    }

                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("change_type", String.valueOf(popData.getType()));

                    closePopup();
                }
            });

        findView(R.id.pop_alert_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop(DailyPushChecker.NOTIFICATION_ID);

                HashMap<String, String> extras = new HashMap<>();
                extras.put("change_type", String.valueOf(popData.getType()));

                closePopup();
            }
        });
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.pop_alert_layout);
    }

    @Override
    public void initViews() {
        appNameView = (TextView) findView(R.id.pop_alert_content_app_name);
        iconView = (ImageView) findView(R.id.pop_alert_content_icon);
        titleView = (TextView) findView(R.id.pop_alert_content_title);
        descView = (TextView) findView(R.id.pop_alert_content_desc);
        timeView = (TextView) findView(R.id.pop_alert_content_time);
        bgImage = (ImageView) findView(R.id.pop_alert_content_layout_bg);
    }

}
