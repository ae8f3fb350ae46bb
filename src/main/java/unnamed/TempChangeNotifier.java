/*
 * Posts a notification when tomorrow's forecast high or low differs sharply from today's for the
 * current city. show finds today's entry in the daily forecast and passes tomorrow-minus-today
 * gaps to handleTempDiff. handleTempDiff drops small changes and picks the dominant gap. It then
 * builds the notification data with createChangeInfo and the report string with buildTempGap, and
 * showNotification posts the result. tempGapParam is the shared state: buildTempGap fills it
 * before showNotification copies it into the click intent, and reportTempGap then empties it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.radar.weather.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TempChangeNotifier {

    public Context context;

    /**
     * Comma-separated city, today's temperature, and signed gap with the unit appended, e.g.
     * Paris,20,-9 followed by the unit string.
     */
    public String tempGapParam;

    public TempChangeNotifier(Context context) {
        this.context = context;
    }

    public void show() {
        CityWeatherItem cur = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        // Does nothing when there is no current city or its settings are not marked valid.
        if (cur != null && cur.settings.valid) {
            ArrayList<WeatherData.DailyForecast> daily = cur.settings.dailyForecasts;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            for (int i = 0; i < daily.size(); i++) {
                WeatherData.DailyForecast today = daily.get(i);
                try {
                    long dateMillis = sdf.parse(today.rawDate).getTime();
                    // An entry counts as today only when its parsed date's millis equal
                    // DeviceUtils.getTodayMillis exactly.
                    if (dateMillis == DeviceUtils.getTodayMillis()) {
                        // If today's entry is the last one, there is no tomorrow to compare and
                        // nothing is shown. Either way the scan stops at today's entry.
                        if (i < daily.size() - 1) {
                            WeatherData.DailyForecast next = daily.get(i + 1);
                            // A positive gap means warming, e.g. a high of 20 today and 29
                            // tomorrow gives 9.
                            int highTempGap = next.dayTime.getHighTemp(context) - today.dayTime.getHighTemp(context);
                            int lowTempGap = next.dayTime.getLowTemp(context) - today.dayTime.getLowTemp(context);
                            handleTempDiff(today.dayTime, highTempGap, lowTempGap);
                        }
                        break;
                    }
                } catch (ParseException e) {
                    // An unparseable date skips only that entry, and the scan goes on to the next.
                    e.printStackTrace();
                }
            }

        }
    }

    public final void reportTempGap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("temp_gap", tempGapParam);
        tempGapParam = "";
    }

    public final void handleTempDiff(WeatherData.ConditionInfo today, int highTempGap, int lowTempGap) {
        int absHighTemp = Math.abs(highTempGap);
        int absLowTemp = Math.abs(lowTempGap);
        DailyPushData changeInfo;
        String unit = UnitFormatter.getTempUnit(context);
        boolean isUSUnit = "\u2109".equals(unit);
        if (isUSUnit) {// Fahrenheit
            // Fahrenheit needs a change of at least 4 degrees in the high or the low. Other units
            // need at least 8, so gaps of 7 and -5 are ignored.
            if (absHighTemp < 4 && absLowTemp < 4) {
                return;
            }
        } else {
            if (absHighTemp < 8 && absLowTemp < 8) {
                return;
            }
        }
        int max = today.getHighTemp(context);
        int min = today.getLowTemp(context);
        // The larger absolute gap wins. On a tie the greater signed gap wins, so +9 high against
        // -9 low reports warming, and equal gaps take the high.
        if (absHighTemp > absLowTemp) {
            changeInfo = createChangeInfo(highTempGap);
            buildTempGap(max, highTempGap);
        } else if (absHighTemp != absLowTemp) {
            changeInfo = createChangeInfo(lowTempGap);
            buildTempGap(min, lowTempGap);
        } else {
            if (highTempGap >= lowTempGap) {
                changeInfo = createChangeInfo(highTempGap);
                buildTempGap(max, highTempGap);
            } else {
                changeInfo = createChangeInfo(lowTempGap);
                buildTempGap(min, lowTempGap);
            }
        }
        showNotification(changeInfo);
    }

    /**
     * Leaves tempGapParam unchanged when there is no current city.
     */
    public final void buildTempGap(int todayTemp, int tempGap) {
        CityWeatherItem cur = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        if (cur != null) {
            String cityName = cur.city.name;
            int nameLen = cityName.length();
            // Keeps at most the first 15 characters and swaps spaces for underscores, e.g. "New
            // York" becomes New_York.
            if (nameLen > 15) {
                cityName = cityName.substring(0, 15);
            }
            cityName = cityName.replace(" ", "_");
            tempGapParam =  cityName + "," + todayTemp + "," + tempGap + UnitFormatter.getTempUnit(context);
        }
    }

    public final DailyPushData createChangeInfo(int tempGap) {
        Resources res = context.getResources();
        String title = null;
        String content = null;
        String iconColor = null;
        int iconRes = 0;
        // A zero gap would fall into the cooler branch, but handleTempDiff only passes a gap of at
        // least 4 in magnitude.
        if (tempGap > 0) {
            title = res.getString(R.string.trending_hotter_tomorrow);
            content = res.getString(R.string.the_temperature_tomorrow_will_rise_by);
            iconRes = R.drawable.temp_change_high;
            iconColor = "#F88832";

        } else {
            title = res.getString(R.string.trending_cooler_tomorrow);
            content = res.getString(R.string.the_temperature_tomorrow_will_fall_by);
            iconRes = R.drawable.temp_change_low;
            iconColor = "#00A6F3";
        }
        StringBuilder tempGapBuilder = new StringBuilder();
        tempGapBuilder.append("<font color='").append(iconColor).append("'>");
        String unit = UnitFormatter.getTempUnit(context);
        // Wraps the magnitude in a colored font tag, e.g. a gap of -9 gives <font
        // color='#00A6F3'>9</font> with the unit. The tag is then substituted into the resource
        // string's format specifier.
        tempGapBuilder.append(Math.abs(tempGap) + "").append(unit).append("</font>");

        content = String.format(content, tempGapBuilder.toString());
        CityWeatherItem cur = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        DailyPushData.Builder dataBuilder = new DailyPushData.Builder();
        dataBuilder.setTitle(title);
        dataBuilder.setContent(content);
        dataBuilder.setTime(System.currentTimeMillis() + "");
        dataBuilder.setCityName(cur.city.name);
        dataBuilder.setIndex(cur.index);
        dataBuilder.setIcon(iconRes);
        return dataBuilder.build();
    }

    public final void showNotification(DailyPushData info) {
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.push_temp_change);
        String time = TimeFormatter.formatCurrentTime(context);
        notificationLayout.setTextViewText(R.id.push_time, time);
        notificationLayout.setTextViewText(R.id.push_city_name, info.getCityName());
        notificationLayout.setTextViewText(R.id.push_title, info.getTitle());
        // The content carries the font markup, so it is parsed as HTML to render the colored gap.
        notificationLayout.setTextViewText(R.id.push_content, Html.fromHtml(info.getContent()));
        notificationLayout.setImageViewResource(R.id.push_icon, info.getIcon());

        Intent intent = new Intent("notification.action.temp_change_push_click");
        intent.setPackage(context.getPackageName());
        // Copies the current tempGapParam into the click broadcast, so buildTempGap must already
        // have run. FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent that has
        // the same request code.
        intent.putExtra("send_event_message", tempGapParam);
        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(context, "0x8884");
        builder.setSmallIcon(R.drawable.temp_change_push_notify);
        builder.setContentIntent(PendingIntent.getBroadcast(context, 9044, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContent(notificationLayout);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        Notification notify = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The sent flag, the post, and the report happen only when a NotificationManager is
            // available. reportTempGap then clears tempGapParam, whose value the intent already
            // holds.
            AppPrefs.setTempChangeNotifySent(context, true);
            notificationManager.notify(33587, notify);
            reportTempGap();
        }
    }

}
