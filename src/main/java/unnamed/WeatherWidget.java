/*
 * Fills a home-screen widget's RemoteViews from the current city's weather. createRemoteViews gets
 * base views by reflection from the app's main activity class. buildViews then binds the click
 * intent and calls one update method per widget field. refreshAllWidgets pushes one built result
 * to every placed instance of the widget provider. Views are looked up by resource name at run
 * time, so a theme layout without some view affects only that field. Digits and icons are drawn
 * into bitmaps through renderTextBitmap, getIconBitmap and lookupIconId.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.widget.WidgetProvider;
import com.radar.weather.lite.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherWidget
{
    /**
     * Binds the click intent first, so it is set even when no city weather exists. A null item
     * returns the views with nothing else set. Invalid data asks the manager for an update and
     * shows only clock, weekday and date from the system time. Valid data runs every field
     * updater. Most updaters catch their own failures, so one missing view or value does not stop
     * the rest.
     */
    public final RemoteViews buildViews(Context context, RemoteViews remoteViews)
    {
        bindClickIntent(context, remoteViews);
        CityWeatherItem item = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();

        if (item != null)
        {
            WeatherData w = item.settings;
            // Invalid data has no usable fields, so only the time-based views are filled.
            if (!w.valid)
            {
                SDKContext.getInstance().getCityWeatherManager().updateCityWeather(item);
                updateClock(context, remoteViews, null);
                updateWeekday(context, remoteViews, null);
                updateDate(context, remoteViews, null);
            }
            else
            {
                updateClock(context, remoteViews, w);
                updateWeekday(context, remoteViews, w);
                updateDate(context, remoteViews, w);
                updateHourForecastLayout(context, remoteViews, w);
                updateAddress(context, remoteViews, item);
                updateTemperatureImages(context, remoteViews, w);
                updateHighLow(context, remoteViews, w);
                updateSunTimes(context, remoteViews, w);
                updateCondition(context, remoteViews, w);
                updateHumidity(context, remoteViews, w);
                updateWind(context, remoteViews, w);
                updateFeelsLike(context, remoteViews, w);
                updateUvIndex(context, remoteViews, w);
                updatePressure(context, remoteViews, w);
                updateTodayIcon(context, remoteViews, w);
                updateBackground(context, remoteViews, w);
                updatePrecipitation(context, remoteViews, w);
                updateDewPoint(context, remoteViews, w);
                updateVisibility(context, remoteViews, w);
            }
        }

        return remoteViews;
    }

    /**
     * Uses the weather update time when data is given, otherwise the current time, so a stale
     * forecast shows its own date. Unlike most updaters it has no try block, so a failure here
     * reaches the caller.
     */
    public final void updateDate(Context context, RemoteViews remoteViews, WeatherData w)
    {
        long time = w != null ? w.updateTime : System.currentTimeMillis();
        int id = ResourceIds.getId(context, "date", context.getPackageName());
        String pattern = DatePatternProvider.getDatePattern(context);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        remoteViews.setTextViewText(id, formatter.format(new Date(time)));
    }

    /**
     * The degree sign is appended here because the dew point value carries no unit.
     */
    public final void updateDewPoint(Context context, RemoteViews views, WeatherData w)
    {
        try {
            int id = ResourceIds.getId(context, "dew_point", context.getPackageName());
            views.setTextViewText(id, w.current.getDewPoint(context) + "°");
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the hourly section first, then shows it only when the theme declares the boolean
     * resource and it is true. A theme without that resource therefore never shows hourly data,
     * while daily forecasts are always written.
     */
    public final void updateHourForecastLayout(Context context, RemoteViews views, WeatherData w)
    {
        int viewId = ResourceIds.getId(context, "hourforest_main_layout", context.getPackageName());
        if (viewId != 0)
        {
            views.setViewVisibility(viewId, View.GONE);
        }

        updateDailyForecasts(context, views, w);

        // Check if theme contains day and hour forecast
        int forestContainResId = ResourceIds.getId(context, "forest_contain_day_and_hour", "bool", context.getPackageName());
        if (forestContainResId != 0)
        {
            boolean forestContainFlag = context.getResources().getBoolean(forestContainResId);
            if (forestContainFlag)
            {
                updateHourlyForecasts(context, views, w);

                // Set forest main layout visibility
                if (viewId != 0)
                    views.setViewVisibility(viewId, View.VISIBLE);
            }
        }
    }

    /**
     * Fills slots day1 to day7 from dailyForecasts indices 1 to 7; index 0 is today, shown by
     * updateHighLow. Each day has its own try block, so a short list or a missing view skips only
     * that day.
     */
    public final void updateDailyForecasts(Context context, RemoteViews views, WeatherData w)
    {
        // Update day forecast in the theme
        for (int day = 1; day <= 7; day++)
        {
            try
            {
                String dayName = "day" + day + "_name";
                views.setTextViewText(ResourceIds.getId(context, dayName, context.getPackageName()), w.dailyForecasts.get(day).getWeekText(context));
                String temphigh = "day" + day + "_temp_high";
                views.setTextViewText(ResourceIds.getId(context, temphigh, context.getPackageName()), w.dailyForecasts.get(day).dayTime.getHighTemp(context) + "°");
                String templow = "day" + day + "_temp_low";
                views.setTextViewText(ResourceIds.getId(context, templow, context.getPackageName()), w.dailyForecasts.get(day).dayTime.getLowTemp(context) + "°");
                String icon = "day" + day + "_icon";
                views.setImageViewBitmap(ResourceIds.getId(context, icon, context.getPackageName()), getIconBitmap(context, w.dailyForecasts.get(day).dayTime.getIconId(context), true));
                String condition = "day" + day + "_condition";
                views.setTextViewText(ResourceIds.getId(context, condition, context.getPackageName()), w.dailyForecasts.get(day).dayTime.getDescription(context));
                String strDate = w.dailyForecasts.get(day).getDate(context);
                // A "-" date marks a missing value and is shown as "--". Other dates are parsed as
                // yyyy-MM-dd and reformatted with the theme's pattern, for example "2024-03-05"
                // into whatever that pattern gives.
                if (!"-".equals(strDate))
                {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.US);
                    Date date = inputFormat.parse(strDate);
                    String outputDate = outputFormat.format(date);
                    if (null != outputDate)
                    {
                        views.setTextViewText(ResourceIds.getId(context, "day" + day + "_date", context.getPackageName()), outputDate);
                    }
                }
                else
                    views.setTextViewText(ResourceIds.getId(context, "day" + day + "_date", context.getPackageName()), "--");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes hour slots from index 1 up to size minus one, then fills the remaining slots up to
     * hour12 with "--" and the icon for code -1. For example, 8 forecasts fill hour1 to hour7 with
     * data and hour8 to hour12 with placeholders. The first failure returns at once, so the
     * placeholder pass is skipped too.
     */
    public final void updateHourlyForecasts(Context context, RemoteViews views, WeatherData w)
    {
        int hourly_forecast_count = w.hourlyForecasts.size();

        for (int hr = 1; hr < hourly_forecast_count; hr++)
        {
            try
            {
                // Every hourly icon takes day or night styling from the current conditions, not
                // from its own hour.
                boolean isDay = w.current.isDay();

                // Hour name
                String hourName = "hour" + hr + "_name";
                views.setTextViewText(ResourceIds.getId(context, hourName, context.getPackageName()), w.hourlyForecasts.get(hr).getTime(context));
                // Hour temperature
                String hourTemp = "hour" + hr + "_temp";
                views.setTextViewText(ResourceIds.getId(context, hourTemp, context.getPackageName()), w.hourlyForecasts.get(hr).getTemperature(context) + "°");
                // Hour icon
                String hourIcon = "hour" + hr + "_icon";
                views.setImageViewBitmap(ResourceIds.getId(context, hourIcon, context.getPackageName()), getIconBitmap(context, w.hourlyForecasts.get(hr).getIconId(context), isDay));
            }
            catch (Exception | NoSuchFieldError e) {
                e.printStackTrace();
                return;
            }
        }

        // 13 is one past the last hour slot, hour12.
        if (hourly_forecast_count < 13)
        {
            for (int hr = hourly_forecast_count; hr < 13; hr++)
            {
                try
                {
                    String hourName = "hour" + hr + "_name";
                    views.setTextViewText(ResourceIds.getId(context, hourName, context.getPackageName()), "--");
                    String hourTemp = "hour" + hr + "_temp";
                    views.setTextViewText(ResourceIds.getId(context, hourTemp, context.getPackageName()), "--");
                    String hourIcon = "hour" + hr + "_icon";
                    views.setImageViewBitmap(ResourceIds.getId(context, hourIcon, context.getPackageName()), getIconBitmap(context,  -1, true));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Today's high and low come from the first daily forecast, index 0.
     */
    public final void updateHighLow(Context context, RemoteViews views, WeatherData w)
    {
        try {
            // Set high
            views.setTextViewText(ResourceIds.getId(context, "high", context.getPackageName()), w.dailyForecasts.get(0).dayTime.getHighTemp(context) + "°");
            // Set low
            views.setTextViewText(ResourceIds.getId(context, "low", context.getPackageName()), w.dailyForecasts.get(0).dayTime.getLowTemp(context) + "°");
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateHumidity(Context context, RemoteViews views, WeatherData w)
    {
        try {
            views.setTextViewText(ResourceIds.getId(context, "humidity", context.getPackageName()), w.current.getHumidity(context));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * The percent sign is appended here, so the value is taken to be a bare number.
     */
    public final void updatePrecipitation(Context context, RemoteViews views, WeatherData w) {
        try {
            views.setTextViewText(ResourceIds.getId(context, "precipitation", context.getPackageName()),
                w.dailyForecasts.get(0).getPrecipitation(context) + "%");
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * A tab separates the pressure value from the unit string supplied by UnitFormatter.
     */
    public final void updatePressure(Context context, RemoteViews views, WeatherData w)
    {
        try {
            views.setTextViewText(ResourceIds.getId(context, "pressure", context.getPackageName()),
                                    w.current.getPressure(context) + "\t" + UnitFormatter.getPressureUnit(context));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateFeelsLike(Context context, RemoteViews views, WeatherData w)
    {
        try {
            views.setTextViewText(ResourceIds.getId(context, "feel_like", context.getPackageName()), w.current.getFeelsLike(context) + "°");
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateSunTimes(Context context, RemoteViews views, WeatherData w)
    {
        try {
            views.setTextViewText(ResourceIds.getId(context, "sunrise", context.getPackageName()), w.dailyForecasts.get(0).getSunrise(context));
            views.setTextViewText(ResourceIds.getId(context, "sunset", context.getPackageName()), w.dailyForecasts.get(0).getSunset(context));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the current temperature one character per image, right-aligned across four slots. The
     * text is reversed so that temp4_image, the first entry, gets the last character. For example,
     * -5 gives "-5°", reversed to "°5-": temp4 shows "°", temp3 "5", temp2 "-", and temp1 keeps
     * its blank.
     */
    public final void updateTemperatureImages(Context context, RemoteViews views, WeatherData w)
    {
        String[] images = {"temp4_image", "temp3_image", "temp2_image", "temp1_image"};

        try
        {
            int currentTemperature = w.current.getTemperature(context);
            // Falls back to the first hourly forecast. With no hourly data the value stays -999
            // and is drawn as such.
            int forecastTemperature = (w.hourlyForecasts != null && w.hourlyForecasts.size() > 0) ? w.hourlyForecasts.get(0).getTemperature(context) : -999;
            // -999 marks a missing current temperature
            if (currentTemperature == -999)
            {
                currentTemperature = forecastTemperature;
            }

            String uniT = currentTemperature + "°";
            int len = uniT.length();

            StringBuffer sb = new StringBuffer(uniT);
            uniT = sb.reverse().toString();

            TextPaintStyle paint = new TextPaintStyle();
            paint.setColor(context.getResources().getColor(ResourceIds.getId(context, "widget_temp_color", "color", context.getPackageName())));
            paint.setSize(DisplayUtils.dpToPx(context.getResources().getInteger(ResourceIds.getId(context, "widget_temp_size_dp", "integer", context.getPackageName()))));

            // if temperature is less than four digits fill with empty space
            for (int k = 0; k < 4; k++)
            {
                String strTemp = " ";
                views.setImageViewBitmap(ResourceIds.getId(context, images[k], context.getPackageName()), renderTextBitmap(context, strTemp, paint));
            }

            for (int s = 0; s < len; s++)
            {
                String strTemp = uniT.substring(s, s + 1);
                // A minus sign sits just left of the digits
                views.setImageViewBitmap(ResourceIds.getId(context, images[s], context.getPackageName()), renderTextBitmap(context, strTemp, paint));
            }
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the time one character per image and takes the colon as a fixed glyph. The time string
     * is assumed to be laid out as "HH:mm", with digits at positions 0, 1, 3 and 4. If the theme's
     * color or size resource cannot be loaded, the clock falls back to white text at size 50.
     */
    public final void updateClock(Context context, RemoteViews views, WeatherData w) {

        String time = w != null
                ? w.formatClock(context, true)
                : WeatherIcons.formatTime(context, true, System.currentTimeMillis());

        TextPaintStyle paint = new TextPaintStyle();

        try
        {
            int textColor = context.getResources().getColor(ResourceIds.getId(context, "widget_clock_color", "color", context.getPackageName()));
            paint.setColor(textColor);
        }
        catch (Exception e) {
            int textColor = context.getResources().getColor(R.color.white);
            paint.setColor(textColor);
        }

        try
        {
            int textSize = DisplayUtils.dpToPx(context.getResources().getInteger(ResourceIds.getId(context, "widget_clock_size_dp", "integer", context.getPackageName())));
            paint.setSize(textSize);
        }
        catch (Exception e) {
            paint.setSize(50);
        }

        views.setImageViewBitmap(ResourceIds.getId(context, "clock1_image", context.getPackageName()), renderTextBitmap(context, time.substring(0, 1), paint));
        views.setImageViewBitmap(ResourceIds.getId(context, "clock2_image", context.getPackageName()), renderTextBitmap(context, time.substring(1, 2), paint));
        views.setImageViewBitmap(ResourceIds.getId(context, "clock3_image", context.getPackageName()), renderTextBitmap(context, ":", paint));
        views.setImageViewBitmap(ResourceIds.getId(context, "clock4_image", context.getPackageName()), renderTextBitmap(context, time.substring(3, 4), paint));
        views.setImageViewBitmap(ResourceIds.getId(context, "clock5_image", context.getPackageName()), renderTextBitmap(context, time.substring(4, 5), paint));
        int msign = ResourceIds.getId(context, "msign", context.getPackageName());

        // set meridian
        if (msign == 0)
            return;

        // A suffix is taken only when the string is longer than seven characters. For example,
        // "09:30 PM" has length 8 and shows "PM" from index 6; "09:30" hides the meridian view.
        if (time.length() > 7)
        {
            views.setTextViewText(msign, time.substring(6));
            views.setViewVisibility(msign, View.VISIBLE);
        }
        else {
            views.setViewVisibility(msign, View.GONE);
        }
    }

    public final void updateUvIndex(Context context, RemoteViews views, WeatherData w)
    {
        try {
            views.setTextViewText(ResourceIds.getId(context, "uv", context.getPackageName()), w.current.getUvIndex(context));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateVisibility(Context context, RemoteViews views, WeatherData w) {
        try {
            views.setTextViewText(ResourceIds.getId(context, "visibility", context.getPackageName()), w.current.getVisibility(context) + " Km");
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the current conditions' icon when the today index is below 2 or past the end
     * of the hourly list.
     */
    public final void updateTodayIcon(Context context, RemoteViews views, WeatherData w)
    {
        try
        {
            // use the hourly forecast icon at today's index when it exists,
            // otherwise the icon of the current weather
            int todayIndex = WeatherIcons.getTodayIndex(w);
            boolean isDay = w.current.isDay();
            int iconCode;
            if (todayIndex >= 2 && w.hourlyForecasts.size() > todayIndex)
                iconCode = w.hourlyForecasts.get(todayIndex).getIconId(context);
            else
                iconCode = w.current.getIconId(context);

            views.setImageViewBitmap(ResourceIds.getId(context, "todayimage", context.getPackageName()), getIconBitmap(context, iconCode, isDay));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern "E" with the US locale gives a short English day name such as "Mon", whatever
     * the device language.
     */
    public final void updateWeekday(Context context, RemoteViews views, WeatherData w)
    {
        long time = w != null ? w.updateTime : System.currentTimeMillis();
        int id = ResourceIds.getId(context, "weekday", context.getPackageName());
        SimpleDateFormat formatter = new SimpleDateFormat("E", Locale.US);
        views.setTextViewText(id, formatter.format(new Date(time)));
    }

    /**
     * Runs only when the theme's isBackgroundChange flag is true. Every one of the bg_id_count
     * background views, widget_bg_1 upward, gets the same bitmap, chosen from the current icon
     * code. A theme without the flag resource throws, and the exception is caught, leaving the
     * backgrounds as laid out.
     */
    public final void updateBackground(Context context, RemoteViews views, WeatherData w)
    {
        try
        {
            // Check for dynamic background flag
            boolean isBackgroundChange = context.getResources().getBoolean(ResourceIds.getId(context, "isBackgroundChange", "bool", context.getPackageName()));
            if (isBackgroundChange)
            {
                boolean isDay = w.current.isDay();
                int id_count = context.getResources().getInteger(ResourceIds.getId(context, "bg_id_count", "integer", context.getPackageName()));
                for (int i = 1; i <= id_count; i++)
                    views.setImageViewBitmap(ResourceIds.getId(context, "widget_bg_" + i, context.getPackageName()), getWeatherIconBitmap(context, String.valueOf(w.current.getIconId(context)), isDay));
            }
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateWind(Context context, RemoteViews views, WeatherData w)
    {
        try
        {
            views.setTextViewText(ResourceIds.getId(context, "wind_direction", context.getPackageName()), w.current.getWindDirection(context));
            views.setTextViewText(ResourceIds.getId(context, "wind_speed", context.getPackageName()), String.valueOf(w.current.getWindSpeed(context)));
            views.setTextViewText(ResourceIds.getId(context, "wind_unit", context.getPackageName()), UnitFormatter.getWindUnit(context));
        }
        catch (Exception | NoSuchFieldError e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clicking the root layout starts an activity for the click action, limited to this app's
     * package by setPackage. Both extras carry this app's package name, and the request code is
     * 753.
     */
    public final void bindClickIntent(Context context, RemoteViews views)
    {
        try {
            Intent intent = new Intent("com.welnodor.sdk.lib.widget.click.rootview");
            intent.putExtra("extra_main_pkg", context.getPackageName());
            intent.putExtra("extra_theme_pkg", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            views.setOnClickPendingIntent(ResourceIds.getId(context, "widgetlayout", context.getPackageName()),
                    PendingIntent.getActivity(context, 753, intent, 0));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the views once and applies them to every widget id of the provider. Nothing happens
     * when no widgets are placed or the base views cannot be obtained.
     */
    public static void refreshAllWidgets(Context context) {
        try {
            ComponentName widgetComponentName = new ComponentName(context, WidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponentName);
            if (widgetIds.length > 0) {
                RemoteViews views = createRemoteViews(context);
                if (null != views) {
                    appWidgetManager.updateAppWidget(widgetIds, views);
                    String s = "RemoteView Utils" + "update widget : " + widgetIds.length;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAddress(Context context, RemoteViews views, CityWeatherItem w)
    {
        try
        {
            views.setTextViewText(ResourceIds.getId(context, "address", context.getPackageName()), w.city.name);
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    public final void updateCondition(Context context, RemoteViews views, WeatherData w)
    {
        try
        {
            views.setTextViewText(ResourceIds.getId(context, "condition", context.getPackageName()), w.current.getWeatherText(context));
        }
        catch (Exception | NoSuchFieldError e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries three reflective lookup method names in order and keeps the first non-zero id. Because
     * lookupIconId falls back to the SDK icon provider, a later name is reached only when that
     * provider also returns 0.
     */
    public final Bitmap getWeatherIconBitmap(Context context, String resName, boolean isDay)
    {
        int bgRid = lookupIconId(context, resName, isDay, "get42BgIdByWeatherString");

        if (bgRid == 0)
            bgRid = lookupIconId(context, resName, isDay, "get42ForecastBgIdByWeatherString");

        if (bgRid == 0)
            bgRid = lookupIconId(context, resName, isDay, "get41BgIdByWeatherString");

        // Draw the background image
        Bitmap bgImageBitmap = DatePatternProvider.toBitmap(context.getResources().getDrawable(bgRid));
        return bgImageBitmap;
    }

    /**
     * Turns a numeric weather code into a drawable id through the reflective icon lookup, then
     * converts the drawable to a bitmap.
     */
    public final Bitmap getIconBitmap(Context context, int iconCode, boolean isDay)
    {
        String strIconCode = String.valueOf(iconCode);
        int rid = lookupIconId(context, strIconCode, isDay, "getIconIdByWeatherString");
        Drawable drawable = context.getResources().getDrawable(rid);
        Bitmap bitmap = DatePatternProvider.toBitmap(drawable);
        return bitmap;
    }

    /**
     * Sizes every glyph's bitmap from the bounds of "0", so all digit images share one box, plus 1
     * dp of padding on each axis. A blank, or a zero-sized measurement, gets a 1-wide, 20-high
     * box.
     */
    public final Bitmap renderTextBitmap(Context context, String temp, TextPaintStyle paint)
    {
        Paint textPaint = new Paint();
        Rect rect = new Rect();

        textPaint.setColor(paint.getColor());
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(paint.getSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(paint.getTypeface());

        String text = "0";
        textPaint.getTextBounds(text, 0, text.length(), rect);

        int textWidth = rect.width();
        int textHeight = rect.height();
        if (textWidth == 0 || temp.equals(" "))
        {
            textWidth = 1;
            textHeight = 20;
        }

        if (textHeight == 0 || temp.equals(" "))
        {
            textWidth = 1;
            textHeight = 20;
        }

        // This preloaded one-dot bitmap is returned only if creating or drawing the new bitmap
        // throws.
        Bitmap bitmap =
                DatePatternProvider.toBitmap(context.getResources().getDrawable(R.drawable.onedot));

        try
        {
            bitmap = Bitmap.createBitmap(textWidth + DisplayUtils.dpToPx(1.0F), textHeight + DisplayUtils.dpToPx(1.0F), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // With centered alignment, x at half the width centers the glyph, and y at the
            // measured height puts the baseline at the bottom of the box.
            canvas.drawText(temp, textWidth / 2, textHeight, textPaint);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Loads the app's main activity class by name, makes a new instance on each call, and calls
     * the named method with (String, boolean). Any reflection failure leaves id at 0. Then resName
     * is parsed as an integer code, staying 0 if it is not numeric, and the SDK icon provider
     * resolves it. Note that the provider is passed the negation of isDay.
     */
    public final int lookupIconId(Context context, String resName, boolean isDay, String methodName)
    {
        int id = 0;
        try {
            Class<?> mainActivity = context.getClassLoader().loadClass("com.radar.weather.MainActivity");
            Object activityInstance = mainActivity.newInstance();
            Method method = mainActivity.getMethod(methodName, String.class, boolean.class);
            id = (Integer) method.invoke(activityInstance, resName, isDay);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        if (id != 0)
            return id;

        try
        {
            id = Integer.parseInt(resName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SDKContext.getInstance().getWeatherIconProvider().getIconResource(context, id, !isDay);
    }


    /**
     * Gets the base layout by reflection from the app's main activity class. Returns null when
     * that call yields nothing, which refreshAllWidgets treats as nothing to update.
     */
    public static RemoteViews createRemoteViews(Context context) {
        RemoteViews basePartialViews = (RemoteViews) ResourceIds.invokeReflective(context, "com.radar.weather.MainActivity", "getBaseRemoteViews");

        if (null == basePartialViews) {
            return null;
        }
        WeatherWidget appWidget = new WeatherWidget();
        return appWidget.buildViews(context, basePartialViews);
    }
}
