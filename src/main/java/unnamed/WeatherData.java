/*
 * Holds one city's weather as plain public fields and turns them into display values only when
 * they are read. Raw values stay in internal units. Each getter that shows a temperature, pressure
 * or wind speed goes through the shared WeatherDataUnitManager singleton, so a unit change needs
 * no reparse. Text, clock and icon output of the nested classes all goes through the static
 * helpers clock, text and iconRes, called with each class's own fields. The Context parameters on
 * most getters are not read by this code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.radar.weather.lite.R;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One city's weather: current conditions, daily and hourly forecasts and the warning. Internal
 * units: temperature ℃, wind m/s, pressure hPa, visibility km, precipitation mm.
 */
public class WeatherData {
    public WeatherDetail current;
    public WarningDetail warning;
    public ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
    public ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
    /** Location the server reported for the city (filled when the city code was unknown). */
    public CityDetail cityDetail = new CityDetail();
    public boolean valid;
    public long updateTime;
    /**
     * City's offset from GMT; getTimeMillis combines it with the current time.
     */
    public long gmtOffsetMillis;

    /**
     * Creates current and warning so both are non-null on a new instance; the forecast lists start
     * empty rather than null.
     */
    public WeatherData(Context context) {
        current = new WeatherDetail(context);
        warning = new WarningDetail(context);
    }

    /** The current time of day in the clock unit ("HH:mm" or "hh:mm a"), or the weekday. */
    public String formatClock(Context context, boolean withTime) {
        // Only the 24-hour flag chooses the pattern, and with withTime false the weekday pattern
        // "EEE" is used and the unit is ignored. Formatting uses the default locale and the
        // device's zone on the device clock, so the city's offset is not applied here.
        String pattern = WeatherDataUnitManager.getInstance().isClock24Unit() ? "HH:mm" : "hh:mm a";
        return new SimpleDateFormat(withTime ? pattern : "EEE", Locale.getDefault()).format(new Date());
    }

    /** A parsed "HH:mm" in the drawer's clock unit; with no text, millis in the device's rendering. */
    static String clock(String text, long millis) {
        WeatherDataUnitManager units = WeatherDataUnitManager.getInstance();
        if (TextUtils.isEmpty(text)) return units.formatTime(millis);
        // In 24-hour mode the text is returned untouched, so it must already be in "HH:mm" form.
        if (units.isClock24Unit()) return text;
        try {
            // Parsing uses Locale.US so the digits read the same on any device. The 12-hour output
            // uses the default locale, so "18:30" becomes "6:30 PM" in an English locale. Text
            // that does not parse is returned as it came.
            Date time = new SimpleDateFormat("HH:mm", Locale.US).parse(text);
            return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(time);
        } catch (ParseException e) {
            return text;
        }
    }

    /** The city's wall clock now, shifted as the parser shifts its times (in the device zone it reads as the city's time). */
    public long getTimeMillis() {
        // The device's raw offset is removed first, and WeatherParser.addMillis then combines the
        // value with the city's gmtOffsetMillis.
        return WeatherParser.addMillis(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset(), gmtOffsetMillis);
    }

    static int iconRes(Context context, int code, boolean isDay) {
        // The flag is inverted because the provider takes an isNight argument.
        return SDKContext.getInstance().getWeatherIconProvider().getIconResource(context, code, !isDay);
    }

    /** The source's own text (not the bare condition code), else the text of the icon code, else the code itself. */
    static String text(Context context, String text, int icon, String code) {
        if (!TextUtils.isEmpty(text) && !text.equals(code)) return text;
        String[] texts = context.getResources().getStringArray(R.array.weather_texts);
        // Icon codes are 1-based indexes into weather_texts, so icon 3 reads texts[2]. A code of 0
        // or below, a code past the array end, or an empty entry falls back to the code string,
        // which may itself be null.
        return icon > 0 && icon <= texts.length && !texts[icon - 1].isEmpty() ? texts[icon - 1] : code;
    }

    /**
     * Location id and coordinates stay 0 until filled.
     */
    public static class CityDetail {
        public long locationId;
        public double latitude;
        public double longitude;
    }

    public static class WeatherDetail {
        /**
         * Temperatures here, in realFeel and in dewPoint are whole ℃, and the getters convert them
         * through toTemp.
         */
        public int temperature;
        public int realFeel;
        /** Condition code (symbol code or the XML text). */
        public String description;
        public String weatherText;
        public int weatherId;
        public String humidity;
        public float pressure;
        public float visibility;
        public String uvIndex;
        public int dewPoint;
        public int cloudCover;
        public float windSpeed;
        public String windDirection;
        public int windGusts;
        public float precipitation;
        public int stationDist;
        public String station;
        public String observationTime;
        public int prestend;
        /**
         * Offsets into the city's day, compared in isDay with the city time of day. A zero in
         * either makes isDay fall back to the description prefix.
         */
        public long sunriseOffsetMillis;
        public long sunsetOffsetMillis;
        public long gmtOffsetMillis;
        public AqiData aqi;

        /**
         * Only aqi is built here. The string fields start null, so getHumidity, getUvIndex and
         * getWindDirection can return null.
         */
        public WeatherDetail(Context context) {
            aqi = new AqiData(context);
        }

        public boolean isDay() {
            if (sunriseOffsetMillis == 0 || sunsetOffsetMillis == 0) {
                // With no sun times, a description starting with "n" counts as night, and a null
                // description counts as day.
                return description == null || !description.startsWith("n");
            }
            // Adding the city's offset to UTC millis and taking the remainder of one day gives the
            // city's time of day. For example, 10:00 UTC with a +2 h offset gives 43,200,000 ms.
            // That is day when sunrise is 21,600,000 (6 h) and sunset 72,000,000 (20 h). Both
            // bounds are exclusive.
            long timeOfDay = (System.currentTimeMillis() + gmtOffsetMillis) % 86400000L;
            return timeOfDay > sunriseOffsetMillis && timeOfDay < sunsetOffsetMillis;
        }

        public int getTemperature(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(temperature);
        }

        public int getFeelsLike(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(realFeel);
        }

        public int getDewPoint(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(dewPoint);
        }

        public String getWeatherText(Context context) {
            return text(context, weatherText, weatherId, description);
        }

        public int getIconRes(Context context) {
            return iconRes(context, weatherId, isDay());
        }

        public int getIconId(Context context) {
            return weatherId;
        }

        public String getHumidity(Context context) {
            return humidity;
        }

        public String getPressure(Context context) {
            return WeatherDataUnitManager.getInstance().toPressure(pressure);
        }

        public String getVisibility(Context context) {
            // Always one decimal with a dot, in km. No distance unit is applied, unlike the
            // pressure and wind getters.
            return String.format(Locale.US, "%.1f", visibility);
        }

        public String getUvIndex(Context context) {
            return uvIndex;
        }

        public int getCloudCover(Context context) {
            return cloudCover;
        }

        public String getWindSpeed(Context context) {
            return WeatherDataUnitManager.getInstance().toSpeed(windSpeed);
        }

        public String getWindDirection(Context context) {
            return windDirection;
        }
    }

    public static class AqiData {
        public String name;
        public Float value;
        public AqiLevelInfo normal;
        public AqiLevelInfo density;
        public String updateTime;
        public String category;
        public String source;

        /**
         * value starts at 0 rather than null, while the boxed pollutant fields of normal and
         * density stay null until filled.
         */
        public AqiData(Context context) {
            value = 0f;
            normal = new AqiLevelInfo(context);
            density = new AqiLevelInfo(context);
        }
    }

    public static class AqiLevelInfo {
        public Float pm10;
        public Float pm25;
        public Float co;
        public Float so2;
        public Float o3;
        public Float no2;

        public AqiLevelInfo(Context context) {
        }
    }

    public static class DailyForecast {
        public ConditionInfo dayTime;
        public ConditionInfo nightTime;
        public long gmtMillis;
        public long offsetMillis;
        /**
         * shiftedDate, shiftedRise and shiftedSet are the only time fields the getters read; the
         * other gmt, offset and local fields are only stored.
         */
        public long shiftedDate;
        public long localDate;
        public long riseMillis;
        public long setMillis;
        public long shiftedRise;
        public long shiftedSet;
        public long localRise;
        public long localSet;
        public String riseText;
        public String setText;
        /** "yyyy-MM-dd". */
        public String rawDate;
        public String dayCode;
        public float precipitation;
        public int probabilityOfPrecipitation;
        public int probabilityOfThunder;
        public int cloudAvg;
        public int humidityAvg;
        public float pressure;
        public int uvIndex;
        public int dayLength;
        public int moonPhase;
        public String monRise;
        public String monSet;
        public String updateTime;

        /**
         * Both halves are always created, so dayTime and nightTime are non-null on a fresh
         * forecast.
         */
        public DailyForecast(Context context) {
            dayTime = new ConditionInfo(context);
            nightTime = new ConditionInfo(context);
        }

        public String getDate(Context context) {
            return TextUtils.isEmpty(rawDate) ? "-" : rawDate;
        }

        public String getDateText(Context context) {
            // Formats in the device zone and default locale, so the city's date appears only if
            // shiftedDate already carries the shift; getWeekText works the same way.
            return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(shiftedDate));
        }

        public String getWeekText(Context context) {
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(shiftedDate));
        }

        public int getRainProbability(Context context) {
            return probabilityOfPrecipitation;
        }

        public float getPrecipitation(Context context) {
            // Returned as stored in mm; no precipitation unit is applied.
            return precipitation;
        }

        public int getHumidity(Context context) {
            return humidityAvg;
        }

        public String getPressure(Context context) {
            return WeatherDataUnitManager.getInstance().toPressure(pressure);
        }

        public int getUvIndex(Context context) {
            return uvIndex;
        }

        /** The city's local time in the clock unit. */
        public String getSunrise(Context context) {
            // riseText wins when present, and shiftedRise is formatted by the unit manager only
            // when it is empty.
            return clock(riseText, shiftedRise);
        }

        public String getSunset(Context context) {
            return clock(setText, shiftedSet);
        }
    }

    public static class HourlyForecast {
        public long parsedMillis;
        public long offsetMillis;
        public long shiftedMillis;
        public long localMillis;
        /** "HH:mm". */
        public String time;
        /** "yyyy-MM-ddTHH:mm". */
        public String isoTime;
        public int temperature;
        public int realFeel;
        public String description;
        public String txtShort;
        public int weatherIcon;
        public float precipitation;
        public float windSpeed;
        public String windDirection;
        public int humidity;
        public float pressure;
        public int probabilityOfPrecipitation;
        public int probabilityOfThunder;
        public int dewPoint;
        public String uvIndex;
        public float visibility;
        public int cloudCover;
        public String updateTime;
        /**
         * Defaults to day, so an hour that is never marked gets the day icon.
         */
        public boolean isDaytime = true;

        public HourlyForecast(Context context) {
        }

        public int getTemperature(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(temperature);
        }

        public String getTime(Context context) {
            // The "HH:mm" text wins. Without it, parsedMillis and offsetMillis are combined
            // through WeatherParser.addMillis and formatted by the unit manager.
            return clock(time, WeatherParser.addMillis(parsedMillis, offsetMillis));
        }

        public String getDescription(Context context) {
            // txtShort is shown unless it is empty or equals description, in which case the
            // weather_texts entry for weatherIcon is used.
            return text(context, txtShort, weatherIcon, description);
        }

        public int getIconRes(Context context) {
            return iconRes(context, weatherIcon, isDaytime);
        }

        public int getIconId(Context context) {
            return weatherIcon;
        }

        public float getPrecipitation(Context context) {
            return precipitation;
        }

        public int getHumidity(Context context) {
            return humidity;
        }

        public String getPressure(Context context) {
            return WeatherDataUnitManager.getInstance().toPressure(pressure);
        }

        public String getUv(Context context) {
            return uvIndex;
        }

        public String getVisibility(Context context) {
            return String.format(Locale.US, "%.1f", visibility);
        }
    }

    public static class ConditionInfo {
        public int highTemp;
        public int lowTemp;
        public String forecaCode;
        public String txtShort;
        public int weatherIcon;
        public float windSpeed;
        public String windDirection;

        public ConditionInfo(Context context) {
        }

        public int getHighTemp(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(highTemp);
        }

        public int getLowTemp(Context context) {
            return WeatherDataUnitManager.getInstance().toTemp(lowTemp);
        }

        public String getDescription(Context context) {
            return text(context, txtShort, weatherIcon, forecaCode);
        }

        public int getIconRes(Context context) {
            // Always asks for the day icon, whether this instance is the dayTime or nightTime
            // half.
            return iconRes(context, weatherIcon, true);
        }

        public int getIconRes(Context context, WeatherIconProvider provider) {
            // Uses the given provider instead of the SDK's and always asks for the night icon.
            return provider.getIconResource(context, weatherIcon, false);
        }

        public int getIconId(Context context) {
            return weatherIcon;
        }
    }

    public static class WarningDetail {
        public String type;
        public String grade;
        public String number;
        public String startTime;
        public String endTime;
        public String startTimeUTC;
        public String endTimeUTC;
        public String attr;
        public String numberNWS;
        public String content;
        public int backgroundColor;
        public boolean isShowWarning;
        public String releaseText;
        public String releaseTime;
        public String displayTime;
        public int showCount;
        public long cityLid;
        public String untilRaw;
        public Object links;
        public String alertId;
        public String publishTime;
        public String area;
        public String flag;
        public String expireTime;
        public String code;
        public String issueTime;
        public String issuer;
        public String status;
        public String subtitle;
        public String source;

        public WarningDetail(Context context) {
        }

        public boolean isValid() {
            // A warning counts as present when either type or content is non-empty; every other
            // field is ignored here.
            return !TextUtils.isEmpty(type) || !TextUtils.isEmpty(content);
        }
    }
}
