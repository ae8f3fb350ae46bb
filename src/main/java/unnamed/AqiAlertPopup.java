/*
 * Shows an air-quality alert popup for the current city and handles its two click targets.
 * initLayout supplies the layout, initViews looks up the views, and bindData reads the alert from
 * the incoming bundle, fills the views from its aqiLevel and wires the close button and the
 * content area. Both click paths dismiss and close the popup. Only the content click reports to
 * the shared tracker and measures how long the popup was open, using the openTime that bindData
 * stamps at its end.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.util.HashMap;

import org.litepal.R;

/**
 * 空气质量提醒弹窗
 */
public class AqiAlertPopup extends BasePopupActivity {
    public TextView appNameText;
    public TextView titleText;
    public TextView descText;
    public TextView timeText;
    public ImageView appIcon;
    public ImageView layoutBackground;
    public ImageView alertIcon;

    /**
     * Wall-clock milliseconds set when bindData finishes; the content click subtracts it from the
     * current time.
     */
    public long openTime;

    /**
     * Both accessors return the same static tracker from BasePopupActivity, so the null check
     * through one guards the call through the other.
     */
    public static AnalyticsTracker2 getDefaultTracker() {
        return BasePopupActivity.tracker;
    }

    public static AnalyticsTracker2 getTracker() {
        return BasePopupActivity.tracker;
    }

    /**
     * Stamps openTime at the moment the popup is bound, which the content click later uses as the
     * start of its click gap.
     */
    public final void recordAlertEvent(String changeLevel, boolean hasNews) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("change_level",changeLevel );
        params.put("has_news", String.valueOf(hasNews));
        this.openTime = System.currentTimeMillis();
    }

    @Override
    public void initViews() {
        // bindData writes to every field assigned here, so these lookups have to run before it.
        appNameText = (TextView) findView(com.radar.weather.lite.R.id.pop_alert_content_app_name);
        appIcon = (ImageView) findView(com.radar.weather.lite.R.id.pop_alert_content_icon);
        titleText = (TextView) findView(com.radar.weather.lite.R.id.pop_alert_content_title);
        descText = (TextView) findView(com.radar.weather.lite.R.id.pop_alert_content_desc);
        timeText = (TextView) findView(com.radar.weather.lite.R.id.pop_alert_content_time);
        layoutBackground = (ImageView) findView(com.radar.weather.lite.R.id.pop_alert_content_layout_bg);
        alertIcon = (ImageView) findView(com.radar.weather.lite.R.id.pop_alert_content_layout_ic_alert);
    }

    @Override
    public void bindData(Bundle data) {
        // Without a parcelable under "popData", or without current city weather, the method
        // returns early and leaves the views and click listeners unset.
        AqiAlertData aqiAlert = data.getParcelable("popData");
        if (null == aqiAlert) {
            return;
        }
        final CityWeatherItem content = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        if (null == content) {
            return;
        }
        CityInfo2 city = content.city;
        appNameText.setText(R.string.app_name);
        appIcon.setImageResource(com.radar.weather.lite.R.drawable.app_icon);
        titleText.setText(
                city.cityName + " - " + getResources().getString(com.radar.weather.lite.R.string.aqi_alert_title));
        // The description, background colour, icon and change level are all chosen by AlertStyles
        // from the same aqiLevel.
        descText.setText(getResources().getString(AlertStyles.getDescRes(aqiAlert.aqiLevel)));
        layoutBackground.setBackgroundColor(AlertStyles.getBackgroundColor(aqiAlert.aqiLevel));
        alertIcon.setImageResource(AlertStyles.getIconRes(aqiAlert.aqiLevel));
        timeText.setText(TimeFormatter.formatCurrentTime(this));
        // Captured as a final string so both click listeners below can read it.
        final String changeLevel = String.valueOf(AlertStyles.getChangeLevel(aqiAlert.aqiLevel));
        findView(com.radar.weather.lite.R.id.pop_alert_content_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissPop(29474);
                        HashMap<String, String> params = new HashMap<String,String>();
                        params.put("change_level", changeLevel);
                        closePopup();
                    }
                }
        );

        findView(com.radar.weather.lite.R.id.pop_alert_content_layout_container).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AqiAlertPopup.getDefaultTracker() != null) {
                            AqiAlertPopup.getTracker().onAqiNotificationClick(AqiAlertPopup.this,
                                    "aqi_push");
                        }
                        dismissPop(29474);
                        HashMap<String, String> params = new HashMap<String,String>();
                        params.put("change_level", changeLevel);
                        // Integer division truncates to whole seconds: opened at 10,000 ms and
                        // clicked at 12,500 ms gives 2.
                        long clickGap = (System.currentTimeMillis()
                                - openTime) / 1000;
                        params.put("click_gap", String.valueOf(clickGap));
                        closePopup();
                    }
                }
        );
        recordAlertEvent(changeLevel, false);
    }

    @Override
    public void initLayout() {
        setContentLayout(com.radar.weather.lite.R.layout.pop_aqi_layout);
    }
}
