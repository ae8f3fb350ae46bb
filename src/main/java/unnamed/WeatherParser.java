/*
 * Turns a weather feed response into a WeatherData object, reading it as XML with a pull parser or
 * as JSON depending on the source number, and separately fills air-quality values from their own
 * JSON. Both weather paths fill current conditions, hourly and daily forecast lists and the
 * station's GMT offset. Each forecast time then goes through a shared chain: parseWithFormat reads
 * the text as GMT and subtracts the station offset and the device's raw offset, and addMillis and
 * toLocalMillis derive shifted and local values from that result. The XML path tracks which
 * element it is inside with boolean flags and copies the offset read from the local block into
 * each day and hour it opens later, so that block must come before the forecasts. A caught parse
 * failure makes either weather method return null rather than partial data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.radar.weather.lite.R;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WeatherParser {
    /**
     * Shared GMT zone set on every GMT-based formatter here, so date text is read and written
     * without the device's zone; parseWithFormat also sets it on the formatter it is given.
     */
    public static TimeZone gmtZone = TimeZone.getTimeZone("GMT");

    /**
     * Sources 1 and 2 are read as XML and any other value as JSON. cityId only reaches the JSON
     * path, where a value of zero or less makes it fill the city's location id and coordinates.
     */
    public static WeatherData parseWeather(Context context, CityInfo2 city, int source, long cityId, String str) {
        return (source == 1 || source == 2) ? parseXmlWeather(context, city, str) : parseJsonWeather(context, city, cityId, str);
    }

    /**
     * Reformats a date given as MM/dd/yyyy into yyyy-MM-dd and, when timeText is present, appends
     * "T" and that time, so timeText "14:00" yields the ISO date followed by "T14:00". Returns
     * null for an empty or unparsable date.
     */
    public static String toIsoDateTime(Context context, String date, String timeText) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Both formatters use GMT, so the parsed midnight is formatted back on the same calendar
        // day; with the device zone applied on only one side, the day could shift by one.
        sdf.setTimeZone(gmtZone);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf2.setTimeZone(gmtZone);

        try {
            Date parsed = sdf.parse(date);
            String formatted = sdf2.format(parsed.getTime());
            if (!TextUtils.isEmpty(timeText)) {
                formatted += "T" + timeText;
            }
            return formatted;
        } catch (ParseException e) {
            return null;
        }
    }

    public static WeatherData parseXmlWeather(Context context, CityInfo2 city, String str) {
        ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
        WeatherData weatherData = new WeatherData(context);
        // Stamped before parsing; if any exception occurs, this object is dropped because the
        // method returns null.
        weatherData.updateTime = System.currentTimeMillis();

        XmlPullParser parser = Xml.newPullParser();
        // These two formatters use the device's default locale and zone, unlike the GMT formatters
        // elsewhere; dayFormat yields the abbreviated weekday name in the device language, which
        // is stored as dayCode.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        // Scope flags: each one is set by its start tag and cleared by the matching end tag, so a
        // shared element such as windspeed is routed by which blocks enclose it. hourly and day
        // only open inside forecast, and hour only inside hourly.
        boolean inCurrent = false;
        boolean inForecast = false;
        boolean inDaily = false;
        boolean inHourly = false;
        boolean inHour = false;
        boolean inDaytime = false;
        boolean inNighttime = false;
        boolean inLocal = false;

        WeatherData.HourlyForecast currentHour = null;
        WeatherData.DailyForecast currentDay = null;

        try {
            parser.setInput(bais, "UTF-8");
            int eventType = parser.getEventType();
            // Station offset from currentGmtOffset, kept across events and copied into each day at
            // its obsdate and into each hour when it is created; it stays 0 for anything opened
            // before it is read.
            long offsetMillis = 0L;

            // Each pass handles one event and then advances with parser.next(). nextText inside a
            // case moves the parser onto that element's end tag, so value elements never reach the
            // END_TAG branch.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    switch (name) {
                        case "hourly":
                            if (inForecast) {
                                inHourly = true;
                            }
                            break;
                        case "forecast":
                            inForecast = true;
                            break;
                        case "day":
                            if (inForecast) {
                                // A day is only opened inside forecast. Child elements fill its
                                // fields, and the day end tag adds it to the list.
                                currentDay = new WeatherData.DailyForecast(context);
                                inDaily = true;
                            }
                            break;
                        case "currentconditions":
                            inCurrent = true;
                            break;
                        case "sunrise":
                            if (inDaily && currentDay != null) {
                                // Relies on obsdate having been read earlier in the same day,
                                // because rawDate is put in front of the time. For example "6:42
                                // AM" becomes "06:42" and is parsed as rawDate + "T06:42". If
                                // rawDate is still null, the text starts with "null" and
                                // parseDateTime returns 0.
                                currentDay.riseText = to24HourTime(context, parser.nextText());
                                currentDay.riseMillis = parseDateTime(currentDay.rawDate + "T" + currentDay.riseText, currentDay.offsetMillis);
                                currentDay.shiftedRise = addMillis(currentDay.riseMillis, currentDay.offsetMillis);
                                currentDay.localRise = toLocalMillis(currentDay.riseMillis, currentDay.offsetMillis);
                            }
                            break;
                        case "obsdate":
                            if (inDaily && currentDay != null) {
                                String obsDate = parser.nextText();
                                try {
                                    // toIsoDateTime returns null for unparsable text instead of
                                    // throwing. A null rawDate then makes parseDateMillis return
                                    // 0, and later rise and set parsing also return 0.
                                    String formattedDate = toIsoDateTime(context, obsDate, null);
                                    currentDay.rawDate = formattedDate;
                                } catch (Exception e) {
                                    return null;
                                }
                                // The day keeps the offset that is current at its obsdate, so
                                // currentGmtOffset must be read before the forecast block for the
                                // day's values to be shifted.
                                currentDay.offsetMillis = offsetMillis;
                                try {
                                    Date parsedDate = dateFormat.parse(obsDate);
                                    currentDay.dayCode = dayFormat.format(parsedDate.getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Worked example with station offset o = 3 h, device raw offset r
                                // = 1 h and P the date read as GMT midnight: gmtMillis = P - 4 h,
                                // shiftedDate = P - 1 h and localDate = P - 3 h.
                                currentDay.gmtMillis = parseDateMillis(currentDay.rawDate, currentDay.offsetMillis);
                                currentDay.shiftedDate = addMillis(currentDay.gmtMillis, currentDay.offsetMillis);
                                currentDay.localDate = toLocalMillis(currentDay.gmtMillis, currentDay.offsetMillis);
                            }
                            // Inside an hour, obsdate supplies the hour's date. Combined with the
                            // time taken from the hour attribute, it becomes an ISO timestamp
                            // ending in, for example, "T14:00", which then goes through the same
                            // millis chain as the days.
                            if (inHour && currentHour != null) {
                                currentHour.isoTime = toIsoDateTime(context, parser.nextText(), currentHour.time);
                                currentHour.parsedMillis = parseDateTime(currentHour.isoTime, currentHour.offsetMillis);
                                currentHour.shiftedMillis = addMillis(currentHour.parsedMillis, currentHour.offsetMillis);
                                currentHour.localMillis = toLocalMillis(currentHour.parsedMillis, currentHour.offsetMillis);
                            }
                            break;
                        case "txtshort":
                            if (inDaily && inDaytime && currentDay != null) {
                                currentDay.dayTime.txtShort = parser.nextText();
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                currentDay.nightTime.txtShort = parser.nextText();
                            }
                            if (inHour && currentHour != null) {
                                currentHour.txtShort = parser.nextText();
                            }
                            break;
                        case "currentGmtOffset":
                            if (inLocal) {
                                // The offset is given in hours. "5.5" goes through the float
                                // branch to 19,800,000 ms, "-5" becomes -18,000,000 ms, and empty
                                // text resets it to 0. It is only read inside the local block.
                                String offset = parser.nextText();
                                if (TextUtils.isEmpty(offset)) {
                                    offsetMillis = 0L;
                                } else if (offset.contains(".")) {
                                    float f = Float.parseFloat(offset);
                                    offsetMillis = (long) (f * 3600000);
                                } else {
                                    offsetMillis = Integer.parseInt(offset) * 3600000L;
                                }
                                weatherData.gmtOffsetMillis = offsetMillis;
                            }
                            break;
                        case "pressure":
                            if (inCurrent) {
                                weatherData.current.pressure = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "precip":
                            if (inCurrent) {
                                weatherData.current.precipitation = Float.parseFloat(parser.nextText());
                            }
                            if (inHour && currentHour != null) {
                                currentHour.precipitation = Float.parseFloat(parser.nextText());
                            }
                            break;
                        case "sunset":
                            if (inDaily && currentDay != null) {
                                // Same steps as sunrise, but for the set time. Both need the day's
                                // rawDate and offset from obsdate.
                                currentDay.setText = to24HourTime(context, parser.nextText());
                                currentDay.setMillis = parseDateTime(currentDay.rawDate + "T" + currentDay.setText, currentDay.offsetMillis);
                                currentDay.shiftedSet = addMillis(currentDay.setMillis, currentDay.offsetMillis);
                                currentDay.localSet = toLocalMillis(currentDay.setMillis, currentDay.offsetMillis);
                            }
                            break;
                        case "realfeel":
                            if (inCurrent) {
                                weatherData.current.realFeel = Integer.parseInt(parser.nextText());
                            }
                            if (inHour && currentHour != null) {
                                currentHour.realFeel = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "cloudcover":
                            if (inCurrent) {
                                // The percent sign is stripped before parsing, so "75%" becomes
                                // 75.
                                String cloudCover = parser.nextText().replaceAll("%", "");
                                weatherData.current.cloudCover = Integer.parseInt(cloudCover);
                            }
                            break;
                        case "windgusts":
                            if (inCurrent) {
                                weatherData.current.windGusts = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "windspeed":
                            if (inCurrent) {
                                float f = Float.parseFloat(parser.nextText());
                                // Speeds are multiplied by 0.27778, about 1/3.6, so 36 becomes
                                // about 10.0. The same scaling applies to day, night and hourly
                                // speeds below.
                                weatherData.current.windSpeed = f * 0.27778F;
                            }
                            if (inDaily && inDaytime && currentDay != null) {
                                float f = Float.parseFloat(parser.nextText());
                                currentDay.dayTime.windSpeed = f * 0.27778F;
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                float f = Float.parseFloat(parser.nextText());
                                currentDay.nightTime.windSpeed = f * 0.27778F;
                            }
                            if (inHour && currentHour != null) {
                                float f = Float.parseFloat(parser.nextText());
                                currentHour.windSpeed = f * 0.27778F;
                            }
                            break;
                        case "uvindex":
                            if (inCurrent) {
                                weatherData.current.uvIndex = parser.nextText();
                            }
                            break;
                        case "weathericon":
                            if (inCurrent) {
                                weatherData.current.weatherId = Integer.parseInt(parser.nextText());
                            }
                            if (inDaily && inDaytime && currentDay != null) {
                                currentDay.dayTime.weatherIcon = Integer.parseInt(parser.nextText());
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                currentDay.nightTime.weatherIcon = Integer.parseInt(parser.nextText());
                            }
                            if (inHour && currentHour != null) {
                                currentHour.weatherIcon = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "local":
                            inLocal = true;
                            break;
                        case "weathertext":
                            if (inCurrent) {
                                weatherData.current.description = parser.nextText();
                            }
                            break;
                        case "temperature":
                            if (inCurrent) {
                                weatherData.current.temperature = Integer.parseInt(parser.nextText());
                            }
                            if (inHour && currentHour != null) {
                                currentHour.temperature = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "humidity":
                            if (inCurrent) {
                                // Humidity stays as text with only the percent sign removed.
                                String humidity = parser.nextText().replace("%", "");
                                weatherData.current.humidity = humidity;
                            }
                            break;
                        case "winddirection":
                            if (inCurrent) {
                                weatherData.current.windDirection = parser.nextText();
                            }
                            if (inDaily && inDaytime && currentDay != null) {
                                currentDay.dayTime.windDirection = parser.nextText();
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                currentDay.nightTime.windDirection = parser.nextText();
                            }
                            if (inHour && currentHour != null) {
                                currentHour.windDirection = parser.nextText();
                            }
                            break;
                        case "observationtime":
                            if (inCurrent) {
                                // Converted to 24-hour text, so "2:15 PM" becomes "14:15".
                                weatherData.current.observationTime = to24HourTime(context, parser.nextText());
                            }
                            break;
                        case "dewpoint":
                            if (inCurrent) {
                                weatherData.current.dewPoint = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "visibility":
                            if (inCurrent) {
                                weatherData.current.visibility = Float.parseFloat(parser.nextText());
                            }
                            break;
                        case "hour":
                            // An hour only opens inside hourly. Its time comes from the element's
                            // first attribute, converted to 24-hour text, and its offset comes
                            // from the latest currentGmtOffset. A failure here returns null for
                            // the whole parse.
                            if (inHourly) {
                                try {
                                    currentHour = new WeatherData.HourlyForecast(context);
                                    currentHour.offsetMillis = offsetMillis;
                                    currentHour.time = to24HourTime(context, parser.getAttributeValue(0));
                                    inHour = true;
                                } catch (Exception e) {
                                    return null;
                                }
                            }
                            break;
                        case "daytime":
                            // daytime and nighttime are set in any scope but are only cleared
                            // inside a day, so values for a day part go to dayTime or nightTime
                            // depending on which block is open.
                            inDaytime = true;
                            break;
                        case "nighttime":
                            inNighttime = true;
                            break;
                        case "lowtemperature":
                            if (inDaily && inDaytime && currentDay != null) {
                                currentDay.dayTime.lowTemp = Integer.parseInt(parser.nextText());
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                currentDay.nightTime.lowTemp = Integer.parseInt(parser.nextText());
                            }
                            break;
                        case "hightemperature":
                            if (inDaily && inDaytime && currentDay != null) {
                                currentDay.dayTime.highTemp = Integer.parseInt(parser.nextText());
                            }
                            if (inDaily && inNighttime && currentDay != null) {
                                currentDay.nightTime.highTemp = Integer.parseInt(parser.nextText());
                            }
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    switch (name) {
                        case "hourly":
                            if (inForecast) {
                                inHourly = false;
                            }
                            break;
                        case "forecast":
                            inForecast = false;
                            break;
                        case "day":
                            if (inForecast) {
                                if (currentDay != null) {
                                    // Day length in minutes from the 24-hour rise and set text:
                                    // 06:30 to 19:45 gives 795, and missing text gives -999.
                                    currentDay.dayLength = minutesBetween(context, currentDay.riseText, currentDay.setText);
                                    weatherData.dailyForecasts.add(currentDay);
                                    // Clearing currentDay stops later elements outside a day from
                                    // writing into an object that is already in the list. The hour
                                    // end tag does the same for currentHour.
                                    currentDay = null;
                                }
                                inDaily = false;
                            }
                            break;
                        case "currentconditions":
                            inCurrent = false;
                            break;
                        case "local":
                            inLocal = false;
                            break;
                        case "nighttime":
                            if (inDaily) {
                                inNighttime = false;
                            }
                            break;
                        case "daytime":
                            if (inDaily) {
                                inDaytime = false;
                            }
                            break;
                        case "hour":
                            if (inHourly) {
                                if (currentHour != null) {
                                    weatherData.hourlyForecasts.add(currentHour);
                                    currentHour = null;
                                }
                                inHour = false;
                            }
                            break;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            return null;
        }

        // Only reached after the whole document has been read without an exception.
        weatherData.valid = true;
        return weatherData;
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm" text through parseWithFormat. DateFormat.parse(String) stops
     * once the pattern is matched, so trailing seconds such as ":00" are ignored. Empty text gives
     * 0.
     */
    public static long parseDateTime(String dateTime, long offset) {
        if (TextUtils.isEmpty(dateTime)) {
            return 0L;
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
            return parseWithFormat(dateTime, fmt, offset);
        }
    }

    /**
     * Only a lowercase "d" counts as day; any other prefix, such as "n", is treated as night.
     */
    public static boolean isDayCode(String code) {
        return "d".equals(code);
    }

    /**
     * The offset is added and then taken away, so the result is millis plus the device's raw
     * offset. For a value from parseWithFormat this undoes the device-zone subtraction: P - o - r
     * becomes P - o. getRawOffset leaves out daylight saving, so that is not included.
     */
    public static long toLocalMillis(long millis, long offset) {
        long localOffset = millis + offset + TimeZone.getDefault().getRawOffset();
        return localOffset - offset;
    }

    /**
     * Returns end minus start in minutes from "HH:mm" text, so a set time earlier than the rise
     * time gives a negative result. Empty text, or text without two colon-separated numbers,
     * returns -999.
     */
    public static int minutesBetween(Context context, String start, String end) {
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            try {
                String[] startParts = start.split(":");
                String[] endParts = end.split(":");
                int startMinutes = Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]);
                int endMinutes = Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]);
                return endMinutes - startMinutes;
            } catch (Exception e) {
                return -999;
            }
        }
        return -999;
    }

    /**
     * Converts 12-hour text to "HH:mm". "7:15 PM" becomes "19:15", "12:30 am" becomes "00:30", "12
     * pm" becomes "12:00" and "9" becomes "09:00". Empty or unparsable input gives an empty
     * string.
     */
    public static String to24HourTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            String clean = time.trim().toLowerCase();
            int hour = 0;
            // For pm, 12 is added unless the hour starts with 12. For am, a leading 12 gets -12,
            // so midnight hours become 0.
            if (clean.endsWith("pm")) {
                hour = 12;
                if (clean.startsWith("12")) hour = 0;
                clean = clean.replaceAll("pm", "");
            } else if (clean.endsWith("am")) {
                if (clean.startsWith("12")) hour = -12;
                clean = clean.replaceAll("am", "");
            }
            clean = clean.trim();
            if (clean.contains(":")) {
                String[] parts = clean.split(":");
                int h = Integer.parseInt(parts[0]) + hour;
                // Hours below 10 are zero-padded so the result keeps two hour digits.
                String hStr = h < 10 ? "0" + h : String.valueOf(h);
                // Only the first two colon parts are kept, so "7:15:30 pm" yields "19:15".
                return "" + hStr + ":" + (parts.length >= 2 ? parts[1] : "00");
            }
            int h = Integer.parseInt(clean) + hour;
            String hStr = h < 10 ? "0" + h : String.valueOf(h);
            return "" + hStr + ":00";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the JSON feed. The root must have d_id 1 and status "ok", otherwise the result is
     * null. valid turns true only when at least one daily forecast is added; without daily
     * entries, data is still returned with valid false.
     */
    public static WeatherData parseJsonWeather(Context context, CityInfo2 city, long cityId, String str) {
        if (str == null) {
            return null;
        }

        WeatherData weatherData = new WeatherData(context);
        weatherData.updateTime = System.currentTimeMillis();
        weatherData.valid = false;

        try {
            JSONObject root = new JSONObject(str);

            // optInt gives 0 and optString gives an empty string when a key is missing, so a
            // response without these fields is rejected.
            if (root.optInt("d_id") != 1 || !root.optString("status").equals("ok")) {
                return null;
            }

            JSONObject current = root.optJSONObject("cc");
            JSONObject location = root.optJSONObject("loc");

            // Parse current conditions
            if (current != null) {
                // When the timestamp has a "T", only the part after the first "T" is kept as the
                // observation time.
                String timeStr = current.optString("dt");
                if (!TextUtils.isEmpty(timeStr) && timeStr.contains("T")) {
                    weatherData.current.observationTime = timeStr.split("T")[1];
                } else {
                    weatherData.current.observationTime = timeStr;
                }
                weatherData.current.station = current.optString("station");
                weatherData.current.stationDist = current.optInt("dist");
                weatherData.current.temperature = current.optInt("t");
                weatherData.current.description = current.optString("s");
                weatherData.current.weatherId = mapIconCode(weatherData.current.description);
                weatherData.current.uvIndex = "" + current.optInt("uv");
                weatherData.current.realFeel = current.optInt("tf");
                weatherData.current.windSpeed = (float) current.optDouble("ws");
                weatherData.current.windDirection = current.optString("wn");
                weatherData.current.humidity = current.optString("rh");
                // The feed value is divided by 10, so 10132 becomes 1013.2.
                weatherData.current.pressure = current.optInt("p") / 10f;
                // Visibility is divided by 1000, so 10000 becomes 10.0.
                weatherData.current.visibility = toKilometers(current.optInt("v"));
                weatherData.current.precipitation = (float) current.optDouble("pr");
                weatherData.current.dewPoint = current.optInt("td");
                weatherData.current.prestend = current.optInt("prestend");
                weatherData.current.cloudCover = current.optInt("c");
            }

            long offset = 0L;
            if (location != null) {
                // tzoffset is in seconds and is turned into milliseconds, so 3600 becomes
                // 3,600,000. Without a loc object, the offset stays 0 for every forecast.
                offset = location.optLong("tzoffset") * 1000L;
                weatherData.gmtOffsetMillis = offset;
            }

            // City details are filled only when no cityId (zero or less) was passed. Coordinates
            // come from the given city when there is one, and from the feed otherwise.
            if (location != null && cityId <= 0L) {
                weatherData.cityDetail.locationId = location.optLong("lid");
                weatherData.cityDetail.latitude = city == null ? location.optDouble("lat") : city.latitude;
                weatherData.cityDetail.longitude = city == null ? location.optDouble("lon") : city.longitude;
            }

            JSONArray hourly = root.optJSONArray("fch");
            for (int i = 0; hourly != null && i < hourly.length(); i++) {
                JSONObject h = hourly.optJSONObject(i);
                if (h != null) {
                    WeatherData.HourlyForecast hour = new WeatherData.HourlyForecast(context);
                    hour.isoTime = h.optString("dt");
                    // Takes the text after "T" as the hour's time. If there is no "T", indexOf
                    // gives -1, the substring starts at 0, and the whole string is kept.
                    hour.time = hour.isoTime.substring(hour.isoTime.indexOf("T") + 1);
                    hour.offsetMillis = offset;
                    hour.parsedMillis = parseDateTime(h.optString("dt"), hour.offsetMillis);
                    hour.shiftedMillis = addMillis(hour.parsedMillis, hour.offsetMillis);
                    hour.localMillis = toLocalMillis(hour.parsedMillis, hour.offsetMillis);
                    hour.temperature = h.optInt("t");
                    hour.description = h.optString("s");
                    hour.txtShort = hour.description;
                    hour.weatherIcon = mapIconCode(hour.description);
                    // day or night as the code's prefix says, like the icon code itself
                    hour.isDaytime = hour.description.startsWith("d");
                    hour.realFeel = h.optInt("tf");
                    hour.precipitation = (float) h.optDouble("pr");
                    hour.windSpeed = (float) h.optDouble("ws");
                    hour.windDirection = h.optString("wn");
                    hour.humidity = h.optInt("rh");
                    hour.pressure = h.optInt("p") / 10f;
                    hour.probabilityOfPrecipitation = h.optInt("pp");
                    // Hourly entries take cloud cover and visibility from the current conditions
                    // rather than from the hour's own JSON; without current conditions they keep
                    // their defaults.
                    if (current != null) {
                        hour.cloudCover = current.optInt("c");
                        hour.visibility = toKilometers(current.optInt("v"));
                    }
                    hour.probabilityOfThunder = h.optInt("tp");
                    hour.dewPoint = h.optInt("td");
                    hour.uvIndex = "" + h.optInt("uv");
                    hour.updateTime = h.optString("upt");
                    weatherData.hourlyForecasts.add(hour);
                }
            }

            JSONArray daily = root.optJSONArray("fcd");
            for (int i = 0; daily != null && i < daily.length(); i++) {
                JSONObject d = daily.optJSONObject(i);
                if (d != null) {
                    WeatherData.DailyForecast day = new WeatherData.DailyForecast(context);
                    String dateStr = d.optString("dt");
                    day.offsetMillis = offset;
                    // The date-only text is read as GMT midnight and shifted through the same
                    // chain as the hours, so localDate is the day's start that the first-day
                    // high/low check below compares against.
                    day.gmtMillis = parseDateMillis(dateStr, offset);
                    day.shiftedDate = addMillis(day.gmtMillis, day.offsetMillis);
                    day.localDate = toLocalMillis(day.gmtMillis, day.offsetMillis);
                    // The day name is formatted in the device locale. A parse failure only logs
                    // and leaves dayCode unchanged.
                    SimpleDateFormat fmt = new SimpleDateFormat("EEE");
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
                        day.dayCode = fmt.format(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    day.rawDate = dateStr;

                    // One ConditionInfo is used as both dayTime and nightTime, so any later change
                    // to it, such as the first day's high/low adjustment below, shows in both.
                    WeatherData.ConditionInfo condition = new WeatherData.ConditionInfo(context);
                    condition.lowTemp = d.optInt("tn");
                    condition.highTemp = d.optInt("tx");
                    condition.forecaCode = d.optString("s");
                    condition.txtShort = condition.forecaCode;
                    condition.weatherIcon = mapIconCode(condition.forecaCode);
                    day.precipitation = (float) d.optDouble("pr");
                    condition.windSpeed = (float) d.optDouble("wsx");
                    condition.windDirection = d.optString("wn");
                    day.dayTime = condition;
                    day.nightTime = condition;
                    day.probabilityOfPrecipitation = d.optInt("pp");
                    day.probabilityOfThunder = d.optInt("tp");
                    day.riseText = d.optString("rise");
                    day.setText = d.optString("set");
                    // Rise and set text such as "06:42" is appended to the date and parsed like an
                    // hourly time. Empty text gives a string ending in "T", which fails to parse
                    // and yields 0.
                    day.riseMillis = parseDateTime(day.rawDate + "T" + day.riseText, day.offsetMillis);
                    day.localRise = toLocalMillis(day.riseMillis, day.offsetMillis);
                    day.shiftedRise = addMillis(day.riseMillis, day.offsetMillis);
                    day.setMillis = parseDateTime(day.rawDate + "T" + day.setText, day.offsetMillis);
                    day.localSet = toLocalMillis(day.setMillis, day.offsetMillis);
                    day.shiftedSet = addMillis(day.setMillis, day.offsetMillis);
                    // Day length is read from the feed here, not calculated from rise and set as
                    // in the XML path.
                    day.dayLength = d.optInt("dl");
                    day.uvIndex = d.optInt("uv");
                    day.cloudAvg = d.optInt("ca");
                    // Multiplied by 0.1333, so 7600 becomes 1013.08.
                    day.pressure = d.optInt("p") * 0.1333f;
                    day.humidityAvg = d.optInt("rh_avg");
                    day.moonPhase = d.optInt("mp");
                    day.monRise = d.optString("mrise");
                    day.monSet = d.optString("mset");
                    day.updateTime = d.optString("upt");
                    weatherData.dailyForecasts.add(day);

                    if (!weatherData.valid) {
                        weatherData.valid = true;
                    }

                    // For the first day only, the forecast high and low are widened by each hourly
                    // temperature whose local time is before localDate plus one day (86,400,000
                    // ms), and then by the current temperature. For example, high 20 and low 10
                    // with hours at 22 and 8 gives high 22 and low 8. Because each check is
                    // else-if, a value is compared with the low only when it does not raise the
                    // high.
                    if (i == 0) {
                        for (WeatherData.HourlyForecast hour : weatherData.hourlyForecasts) {
                            if (hour.localMillis < day.localDate + 86400000L) {
                                if (condition.highTemp < hour.temperature) {
                                    condition.highTemp = hour.temperature;
                                } else if (condition.lowTemp > hour.temperature) {
                                    condition.lowTemp = hour.temperature;
                                }
                            }
                        }
                        if (condition.highTemp < weatherData.current.temperature) {
                            condition.highTemp = weatherData.current.temperature;
                        } else if (condition.lowTemp > weatherData.current.temperature) {
                            condition.lowTemp = weatherData.current.temperature;
                        }
                    }
                }
            }

            // Without a warning object, the data is returned as parsed so far.
            JSONObject warning = root.optJSONObject("warning");
            if (warning == null) {
                return weatherData;
            }

            weatherData.warning.type = WeatherFormatUtils.getWarningText(context.getResources(), warning.optString("f0"));
            String typeCode = warning.optString("fs0");
            weatherData.warning.grade = typeCode;
            // The color code from the severity text decides whether the warning is shown;
            // backgroundColor is only set when isValueSet accepts the code.
            int warningCode = WeatherFormatUtils.getWarningColor(typeCode);
            weatherData.warning.isShowWarning = WeatherFormatUtils.isValueSet(warningCode);
            if (weatherData.warning.isShowWarning) {
                weatherData.warning.backgroundColor = warningCode;
            }

            String detailCode = warning.optString("dtfrom");
            weatherData.warning.number = warning.optString("f1");
            // An empty start time is replaced by a resource string. The end time below is handled
            // the same way, while its raw text is also kept in untilRaw.
            if (TextUtils.isEmpty(detailCode)) {
                weatherData.warning.startTime = context.getString(R.string.abc_no_items);
            } else {
                weatherData.warning.startTime = WeatherFormatUtils.formatDateTime(context, detailCode);
            }

            detailCode = warning.optString("dtuntil");
            weatherData.warning.untilRaw = detailCode;
            if (TextUtils.isEmpty(detailCode)) {
                weatherData.warning.endTime = context.getString(R.string.abc_no_items);
            } else {
                weatherData.warning.endTime = WeatherFormatUtils.formatDateTime(context, detailCode);
            }

            weatherData.warning.startTimeUTC = warning.optString("dtfromu");
            weatherData.warning.endTimeUTC = warning.optString("dtuntilu");
            weatherData.warning.attr = warning.optString("attr");
            weatherData.warning.numberNWS = warning.optString("nws");
            weatherData.warning.content = warning.optString("text");
            if (location != null) {
                weatherData.warning.cityLid = location.optLong("lid");
            }
            // Links are built from cityLid and the encoded warning JSON. Without a loc object,
            // cityLid keeps whatever value WeatherData gave it.
            weatherData.warning.links = WarningLinks.build(context, weatherData.warning.cityLid, DatePatternProvider.encode(warning.toString()));

        } catch (JSONException e) {
            return null;
        }

        return weatherData;
    }

    /**
     * Reads date-only "yyyy-MM-dd" text as GMT midnight and shifts it through parseWithFormat.
     * Empty text gives 0.
     */
    public static long parseDateMillis(String str, long millis) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return parseWithFormat(str, fmt, millis);
        }
    }

    /**
     * Reads the text in GMT and then subtracts the station offset and the device's raw offset.
     * Text read as P with offset 3,600,000 and a device raw offset of 7,200,000 yields P -
     * 10,800,000. This also sets the given formatter's zone to GMT. Empty or unparsable text gives
     * 0.
     */
    public static long parseWithFormat(String str, SimpleDateFormat sdf, long millis) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        } else {
            try {
                sdf.setTimeZone(gmtZone);
                long time = sdf.parse(str).getTime();
                time -= millis;
                time -= (long) TimeZone.getDefault().getRawOffset();
                return time;
            } catch (ParseException e) {
                return 0L;
            }
        }
    }

    /**
     * Splits a code such as "d210" into a one-letter prefix and a number. The number picks an icon
     * id, and where day and night ids differ, the prefix chooses between them: "d000" gives 1 and
     * "n000" gives 33, while "d210" and "n210" both give 12. Unknown numbers and null or empty
     * input give -999. A remainder that is empty or not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int mapIconCode(String str) {
        if (str != null && str.length() >= 1) {
            String prefix = str.substring(0, 1);
            int code = Integer.valueOf(str.substring(1));
            boolean isDay = isDayCode(prefix);

            switch (code) {
                case 0:
                    return isDay ? 1 : 33;
                case 100:
                case 110:
                case 111:
                case 112:
                case 120:
                case 121:
                case 122:
                case 130:
                case 131:
                case 132:
                case 140:
                case 141:
                case 142:
                case 200:
                    if (!isDay) {
                        return 34;
                    }
                    return 2;
                // The codes from here to the next branch on isDay return the same id whether the
                // prefix is day or night.
                case 210:
                case 220:
                case 230:
                case 310:
                case 320:
                case 330:
                case 410:
                case 420:
                case 430:
                    return 12;
                case 211:
                case 221:
                case 231:
                case 311:
                case 321:
                case 411:
                case 421:
                case 431:
                    return 29;
                case 212:
                    if (isDay) {
                        return 20;
                    } else {
                        return 43;
                    }
                case 222:
                    if (isDay) {
                        return 20;
                    } else {
                        return 43;
                    }
                case 232:
                    if (isDay) {
                        return 20;
                    } else {
                        return 43;
                    }
                case 240:
                    if (isDay) {
                        return 17;
                    } else {
                        return 41;
                    }
                case 241:
                    if (isDay) {
                        return 20;
                    } else {
                        return 43;
                    }
                case 242:
                    if (isDay) {
                        return 23;
                    } else {
                        return 44;
                    }
                case 300:
                    return 8;
                case 312:
                    if (isDay) {
                        return 20;
                    } else {
                        return 43;
                    }
                case 322:
                case 332:
                case 342:
                case 432:
                    return 19;
                case 331:
                case 341:
                    return 26;
                case 340:
                    if (isDay) {
                        return 17;
                    } else {
                        return 41;
                    }
                case 400:
                    if (isDay) {
                        return 3;
                    } else {
                        return 35;
                    }
                case 408:
                case 605:
                case 606:
                    return 32;
                case 412:
                case 414:
                    if (isDay) {
                        return 21;
                    } else {
                        return 43;
                    }
                case 422:
                    if (isDay) {
                        return 21;
                    } else {
                        return 43;
                    }
                case 423:
                case 424:
                case 443:
                    return 25;
                case 440:
                    if (isDay) {
                        return 17;
                    } else {
                        return 41;
                    }
                case 441:
                    if (isDay) {
                        return 23;
                    } else {
                        return 44;
                    }
                case 442:
                    if (isDay) {
                        return 23;
                    } else {
                        return 44;
                    }
                case 500:
                    if (!isDay) {
                        return 34;
                    }
                    return 2;
                case 600:
                    if (isDay) {
                        return 5;
                    } else {
                        return 37;
                    }
                case 607:
                case 700:
                case 705:
                case 706:
                case 707:
                case 905:
                case 906:
                case 907:
                    return 11;
                case 800:
                case 900:
                    if (isDay) {
                        return 5;
                    } else {
                        return 37;
                    }
                default:
                    return -999;
            }
        } else {
            return -999;
        }
    }

    /**
     * Fills the current air-quality fields when the JSON status is "ok" and returns true. It
     * returns false for a null weatherData, empty text, another status or malformed JSON. It
     * expects a "data" object; if that object is missing, the call on data throws
     * NullPointerException, which is not caught here.
     */
    public static boolean parseAirQuality(Context context, WeatherData weatherData, String str) {
        if (weatherData != null && !TextUtils.isEmpty(str)) {
            try {
                JSONObject root = new JSONObject(str);
                if (!TextUtils.equals(root.optString("status"), "ok")) {
                    return false;
                } else {
                    JSONObject data = root.optJSONObject("data");
                    weatherData.current.aqi.name = data.optString("name");
                    // The integer index is stored as a Float, so 42 becomes 42.0.
                    weatherData.current.aqi.value = Float.valueOf(data.optInt("aqi"));
                    // The same helper fills both pollutant sets, one from detail_aqi and one from
                    // detail_density.
                    parsePollutants(context, weatherData.current.aqi.normal, data.optJSONObject("detail_aqi"));
                    parsePollutants(context, weatherData.current.aqi.density, data.optJSONObject("detail_density"));
                    weatherData.current.aqi.updateTime = data.optString("update_time");
                    return true;
                }
            } catch (JSONException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each value is read as text and converted with Float.valueOf, so a missing key (an empty
     * string) or a non-numeric value throws NumberFormatException to the caller. The method
     * returns false only when either argument is null.
     */
    public static boolean parsePollutants(Context context, WeatherData.AqiLevelInfo aqiLevelInfo, JSONObject json) {
        if (aqiLevelInfo != null && json != null) {
            aqiLevelInfo.pm10 = Float.valueOf(json.optString("pm10"));
            aqiLevelInfo.pm25 = Float.valueOf(json.optString("pm25"));
            aqiLevelInfo.co = Float.valueOf(json.optString("co"));
            aqiLevelInfo.so2 = Float.valueOf(json.optString("so2"));
            aqiLevelInfo.o3 = Float.valueOf(json.optString("o3"));
            aqiLevelInfo.no2 = Float.valueOf(json.optString("no2"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Divides by 1000, so 2500 becomes 2.5.
     */
    public static float toKilometers(int valueInMeters) {
        return valueInMeters / 1000f;
    }

    /**
     * Adds the station offset back to a value from parseWithFormat, so P - o - r becomes P - r.
     */
    public static long addMillis(long value, long offset) {
        return value + offset;
    }
}
