/*
 * Decides whether a weather-condition notification is due, builds its content from the current
 * city's next hours, and posts it. A caller checks shouldPush, then calls createPushData, and
 * passes a non-null result to showPush. showPush stamps the show time that the next shouldPush
 * reads. getPushType maps a weather code to the index used by TITLES and by DailyPushData.type.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.radar.weather.lite.R;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.util.List;

/**
 * The weather-condition push: rain, cold, snow, thunder or heat in the current city's coming hours,
 * with the hours it starts and ends.
 */
public class DailyPushChecker {
    /**
     * A fixed id, so each new condition push replaces the one already on show; the click intent
     * carries it under notification_cancel_id.
     */
    public static final int NOTIFICATION_ID = 33588;
    public static final int HOURS_AHEAD = 12;
    /**
     * Indexed by push type, so the order must match getPushType's results: 0 rain, 1 cold, 2 snow,
     * 3 thunder, 4 warm.
     */
    public static final int[] TITLES = {R.string.push_condition_rain, R.string.push_condition_cold,
            R.string.push_condition_snow, R.string.push_condition_thunder, R.string.push_condition_warm};

    public Context context;

    public DailyPushChecker(Context context) {
        this.context = context;
    }

    // Not while an earlier condition push is on show: its click or swipe clears the time, and it
    // is stale once the hours it looked at are over
    public boolean shouldPush() {
        CityWeatherItem cur = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        long shownAt = AppPrefs.getWeatherConditionShowTime(context);
        // HOURS_AHEAD * 3600000L is 43,200,000 ms, which is twelve hours; the long literal keeps
        // the product in long arithmetic. A stored time of 0 means no push is on record.
        return cur != null && cur.settings != null && cur.settings.valid && cur.settings.hourlyForecasts != null
                && (shownAt == 0 || System.currentTimeMillis() - shownAt >= HOURS_AHEAD * 3600000L);
    }

    // Push type of a weather code, -1 for none
    public static int getPushType(int code) {
        // These exact codes take precedence over the icon-type mapping below.
        if (code == 31) {
            return 1;
        }
        if (code == 30) {
            return 4;
        }
        // Icon types 4 and 5 share type 0, and 7 and 9 share type 3; any other icon type yields
        // -1, which createPushData skips over.
        switch (WeatherQuotes.getWeatherIconType(code)) {
            case 4:
            case 5:
                return 0;
            case 6:
                return 2;
            case 7:
            case 9:
                return 3;
            default:
                return -1;
        }
    }

    // The first spell of one push type in the coming hours, or null when there is none
    public DailyPushData createPushData() {
        // Precondition: shouldPush has returned true, because cur, its settings and the hourly
        // list are dereferenced here without checks.
        CityWeatherItem cur = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        List<WeatherData.HourlyForecast> hours = cur.settings.hourlyForecasts;
        // At most the first twelve hours are scanned; a shorter list limits the scan to what
        // exists, and an empty one gives count 0 and a null result.
        int count = Math.min(HOURS_AHEAD, hours.size());
        int start = 0;
        // Example: hour types [-1, -1, 0, 0, 3, ...] stop start at 2. The spell then runs to end
        // 3, so the content shows the times of hours 2 and 3.
        while (start < count && getPushType(hours.get(start).getIconId(context)) < 0) {
            start++;
        }
        if (start == count) {
            return null;
        }
        int type = getPushType(hours.get(start).getIconId(context));
        int end = start;
        // The spell ends at the first hour of a different type, even another push type, or at
        // count; later hours of the same type are not joined.
        while (end + 1 < count && getPushType(hours.get(end + 1).getIconId(context)) == type) {
            end++;
        }
        String descStart = hours.get(start).getTime(context);
        String descEnd = hours.get(end).getTime(context);
        // The time is the current epoch millis as text, and the index is the current city's index.
        return new DailyPushData.Builder()
                .setTitle(context.getString(TITLES[type]))
                .setContent(descStart + " - " + descEnd)
                .setTime(System.currentTimeMillis() + "")
                .setCityName(cur.city.name)
                .setIndex(cur.index)
                .setIcon(R.drawable.push_icon)
                .setType(type)
                .setDesc(descStart, descEnd)
                .build();
    }

    public void showPush(Context context, DailyPushData data) {
        // The displayed time is the current time, not the start of the spell.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.push_temp_change);
        views.setTextViewText(R.id.push_time, TimeFormatter.formatCurrentTime(context));
        views.setTextViewText(R.id.push_city_name, data.getCityName());
        views.setTextViewText(R.id.push_title, data.getTitle());
        views.setTextViewText(R.id.push_content, data.getContent());
        views.setImageViewResource(R.id.push_icon, data.getIcon());

        // Both broadcasts are limited to this app's package.
        Intent click = new Intent("notification.action.weather_condition_click");
        click.setPackage(context.getPackageName());
        click.putExtra("notification_cancel_id", NOTIFICATION_ID);
        Intent cancel = new Intent("notification.action.weather_condition_cancel");
        cancel.setPackage(context.getPackageName());

        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(context, "");
        builder.setSmallIcon(R.drawable.push_icon);
        builder.setContent(views);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its extras
        // with each push.
        builder.setContentIntent(PendingIntent.getBroadcast(context, 9045, click, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 9046, cancel, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Times and the push record are written only after notify; with no NotificationManager
        // nothing is shown and the show time is left unchanged.
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, notification);
            long now = System.currentTimeMillis();
            // Stamping the show time here is what blocks further condition pushes for twelve hours
            // in shouldPush.
            AppPrefs.setLastWeatherPushTime(context, now);
            AppPrefs.setWeatherConditionShowTime(context, now);
            PushStatusManager.getInstance().recordPush(context, PushStatusManager.PushType.WEATHER_CONDITION, data);
        }
    }
}
