/*
 * Converts a city-and-weather entity to and from a database row. The row keeps scalar flags in
 * plain fields and stores the city and weather details as two JSON strings. Saving goes through
 * recoveryCityWeather, which copies index, visibility and pinned state into cityId, needWeather
 * and isCurrent, then serializes the city into cityData and the weather into weatherData. Loading
 * goes through createCityWeather, which builds a new item and parses both strings back. The city
 * step must run before the weather step, because recoveryWeather refuses to run while cityData is
 * null; weather is written through SafeJsonObject so non-finite numbers are stored as -999, and
 * parsing uses opt getters so absent keys yield defaults.
 */
package com.welnodor.sdk.lib.weatherdata.core.db;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.welnodor.sdk.lib.weatherdata.core.DataSupportPatch;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.annotation.Column;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import unnamed.WeatherData;
import unnamed.WeatherFormatUtils;
import unnamed.WeatherParser;

/**
 * 中间类，以JSON字符串的形式在数据库中保存城市和天气数据
 */

public class CityWeatherMiddleware extends DataSupportPatch {
    public static final String DB_COLUMN_UPDATA_CURRENT = "updatecurrent";

    public static final String DB_COLUMN_UPDATA_CITY =  "updatecity";

    public static final String DB_COLUMN_UPDATA_WEATHER = "updateweather";

    public static final String DB_COLUMN_UPDATA_WEATHER_OLD = "update_weather";

    /**
     * The current names equal the lowercase forms of the fields cityData, weatherData, cityId and
     * isCurrent; each _OLD constant is a second spelling declared beside its current one.
     */
    public static final String DB_COLUMN_NAME_CITYDATA =  "citydata";
    public static final String DB_COLUMN_NAME_CITYDATA_OLD =  "citydatares";

    public static final String DB_COLUMN_NAME_WEATHERDATA =  "weatherdata";
    public static final String DB_COLUMN_NAME_WEATHERDATA_OLD =  "weatherdatares";

    public static final String DB_COLUMN_NAME_CITYID =  "cityid";
    public static final String DB_COLUMN_NAME_IS_CURRENT = "iscurrent";

    public static final String DB_CLEAR_AUTO_ADD = "-4";
    public static final String DB_CLEAR_DATA = "-5";

    /**
     * The two values isCurrent takes: recoveryCityWeather writes 1 for a pinned item and 0 for any
     * other.
     */
    public static final int DB_VALUE_IS_CURRENT =  1;
    public static final int DB_VALUE_NOT_CURRENT =  0;

    /**
     * The unique constraint means each row must carry a distinct cityId; it is copied from the
     * entity's index, and resetId can replace it with the row's own id.
     */
    @Column(unique = true, defaultValue = "0")
    public int cityId;
    /**
     * Mirrors the entity's visible flag in both directions.
     */
    public boolean needWeather;
    /**
     * Stored as an int rather than a boolean; createCityWeather treats only the exact value 1 as
     * pinned, so any other number reads back as not pinned.
     */
    public int isCurrent;
    /**
     * JSON text produced by recoveryCity and parsed by createCity. Null or empty means no city is
     * restored, and a non-null value is also what lets recoveryWeather proceed.
     */
    public String cityData;
    /**
     * JSON text produced by recoveryWeather and parsed by createWeather; a successful write
     * replaces it whole, while a failed one leaves the previous text in place.
     */
    public String weatherData;

    /**
     * Serializes obj into this row at once. The boolean result is dropped, so a null obj simply
     * leaves every field at its default.
     */
    public CityWeatherMiddleware(Context context, CityWeatherItem obj) {
        recoveryCityWeather(context, obj);
    }

    /**
     * Starts from an empty CityWeatherItem and the SDK's shared context. If that item carries no
     * city, cityData stays null and the weather step is skipped, leaving both JSON fields null.
     */
    public CityWeatherMiddleware() {
        this(SDKContext.getContext(),new CityWeatherItem());
    }

    /**
     * 根据当前中间类创建CityWeatherItem
     */
    public CityWeatherItem createCityWeather(Context context) {
        // A fresh item is built on each call, so nothing from an earlier call is reused; the three
        // flags come straight from the columns.
        CityWeatherItem ret = new CityWeatherItem();
        ret.index = cityId;
        ret.visible = needWeather;
        ret.pinned = isCurrent == DB_VALUE_IS_CURRENT;

        // Supplies a city object when the new item has none, because createCity only fills an
        // existing object and returns false on null.
        if(ret.city == null){
            ret.city = new CityInfo2(context);
        }
        // The result is ignored: on empty or malformed cityData the city keeps the values its
        // constructor gave it.
        createCity(context, ret.city);

        // The same applies to weather: createWeather fills the given WeatherData in place and
        // appends forecasts to its lists.
        if(ret.settings == null){
            ret.settings = new WeatherData(context);
        }
        createWeather(context, ret.settings);

        return ret;
    }

    /**
     * 根据实体保存城市里诶包含的，天气的数据转移到中间类CityWeatherMiddleware
     */
    public boolean recoveryCityWeather(Context context, CityWeatherItem obj) {

        // Null input leaves every field untouched and reports failure.
        if (obj == null) {
            return false;
        }

        cityId = obj.index;
        needWeather = obj.visible;
        // Example: pinned true gives 1, and pinned false gives 0.
        isCurrent = obj.pinned?DB_VALUE_IS_CURRENT:DB_VALUE_NOT_CURRENT;

        // The city must be serialized first, because recoveryWeather returns false while cityData
        // is null; swapping these calls would skip the weather on a brand-new row. Both results
        // are ignored, and the method returns true once the three flags are copied.
        recoveryCity(context, obj.city);
        recoveryWeather(context, obj.settings);
        return true;
    }

    /**
     * 从db的jsonObject中创建城市数据
     * @return true表示恢复正常
     */
    private boolean createCity(Context context, CityInfo2 obj) {
        // Either guard leaves obj untouched and returns false.
        if (TextUtils.isEmpty(cityData) || obj == null) {
            return false;
        }

        try {
            // Only this constructor can throw here, since every later read uses opt getters, so a
            // parse failure happens before obj is touched.
            JSONObject cityObject = new JSONObject(cityData);

            if (obj == null) {
                return false;
            }

            // A missing numeric key yields NaN from optDouble and 0 from optLong, and a missing
            // string yields an empty string, so partial JSON still loads.
            obj.latitude = cityObject.optDouble("lat");
            obj.longitude = cityObject.optDouble("lng");
            obj.cityName = cityObject.optString("cityName");
            // The stored key shownAddressName carries the name field, matching what recoveryCity
            // writes.
            obj.name = cityObject.optString("shownAddressName");
            obj.longName = cityObject.optString("longName");
            obj.updateTime = cityObject.optLong("lastUpdateTimeMills");

            JSONObject lidObject = cityObject.optJSONObject("lId");

            // Without an lId object, the location id fields keep their existing values.
            if (lidObject != null) {
                obj.locationId.id = lidObject.optLong("l_id");
                obj.locationId.latitude = lidObject.optDouble("lat");
                obj.locationId.longitude = lidObject.optDouble("lng");
            }
        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    /**
     * 将城市数据转化为JSON保存到中间类
     */
    public boolean recoveryCity(Context context, CityInfo2 obj) {
        if (obj == null) {
            return false;
        }

        // A plain JSONObject is used here, not SafeJsonObject, so a NaN or infinite latitude or
        // longitude makes put throw. The method then returns false, and cityData keeps its
        // previous text.
        try {
            //CityInfo转化为json字符串
            JSONObject cityObject = new JSONObject();
            // On Android's JSONObject, a null value removes the key instead of storing it, so a
            // null name reads back through optString as an empty string.
            cityObject.put("cityName", obj.cityName);
            cityObject.put("longName", obj.longName);
            cityObject.put("shownAddressName", obj.name);
            cityObject.put("lat", obj.latitude);
            cityObject.put("lng", obj.longitude);
            cityObject.put("lastUpdateTimeMills", obj.updateTime);

            JSONObject lidObject = new JSONObject();
            lidObject.put("l_id", obj.locationId.id);
            lidObject.put("lat", obj.locationId.latitude);
            lidObject.put("lng", obj.locationId.longitude);
            // The location id is nested under lId, and createCity reads exactly these three keys
            // back.
            cityObject.put("lId", lidObject);

            // This is assigned only after every put succeeded, so a failure never leaves
            // half-written JSON in cityData.
            cityData = cityObject.toString();
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * 将天气数据转化为JSON保存到中间类
     */
    public boolean recoveryWeather(Context context, WeatherData obj) {
        // This is gated on cityData rather than on obj, so it only proceeds after a city has been
        // stored or loaded.
        if (cityData == null) {
            return false;
        }
        try {
            //天气数据转化为json字符串
            SafeJsonObject weatherObject = new SafeJsonObject();

            // Key names differ from field names in several places, such as canUse for valid,
            // forecaCode for description, weatherIcon for weatherId and c for cloudCover.
            // createWeather must read the same keys, so renaming one side alone loses that value
            // on reload.
            weatherObject.put("updateTime", obj.updateTime);
            weatherObject.put("gmtOffsetMills", obj.gmtOffsetMillis);
            weatherObject.put("canUse", obj.valid);
            // Without current conditions, the currentConditions key is omitted, and createWeather
            // leaves obj.current as constructed.
            if (obj.current != null) {
                SafeJsonObject objcurrentObject = new SafeJsonObject();
                if (obj.current.aqi != null) {
                    SafeJsonObject aqiObject = new SafeJsonObject();
                    aqiObject.put("name", obj.current.aqi.name);
                    aqiObject.put("aqi", obj.current.aqi.value);
                    if (obj.current.aqi.normal != null) {
                        SafeJsonObject normalObject = new SafeJsonObject();
                        normalObject.put("pm10", obj.current.aqi.normal.pm10);
                        normalObject.put("pm25", obj.current.aqi.normal.pm25);
                        normalObject.put("co", obj.current.aqi.normal.co);
                        normalObject.put("so2", obj.current.aqi.normal.so2);
                        normalObject.put("o3", obj.current.aqi.normal.o3);
                        normalObject.put("no2", obj.current.aqi.normal.no2);
                        aqiObject.put("normal", normalObject);
                    }
                    if (obj.current.aqi.density != null) {
                        SafeJsonObject densityObject = new SafeJsonObject();
                        densityObject.put("pm10", obj.current.aqi.density.pm10);
                        densityObject.put("pm25", obj.current.aqi.density.pm25);
                        densityObject.put("co", obj.current.aqi.density.co);
                        densityObject.put("so2", obj.current.aqi.density.so2);
                        densityObject.put("o3", obj.current.aqi.density.o3);
                        densityObject.put("no2", obj.current.aqi.density.no2);
                        aqiObject.put("density", densityObject);
                    }
                    // The aqi updateTime is separate from the top-level updateTime, and
                    // createWeather reads it back with optString.
                    aqiObject.put("updateTime", obj.current.aqi.updateTime);
                    objcurrentObject.put("aqi", aqiObject);
                }
                objcurrentObject.put("observationTime", obj.current.observationTime);
                objcurrentObject.put("station", obj.current.station);
                objcurrentObject.put("stationDist", obj.current.stationDist);
                objcurrentObject.put("temperature", obj.current.temperature);
                objcurrentObject.put("forecaCode", obj.current.description);
                objcurrentObject.put("weatherText", obj.current.weatherText);
                objcurrentObject.put("weatherIcon", obj.current.weatherId);
                objcurrentObject.put("uvIndex", obj.current.uvIndex);
                objcurrentObject.put("realFeel", obj.current.realFeel);
                objcurrentObject.put("windSpeed", obj.current.windSpeed);
                objcurrentObject.put("windDirection", obj.current.windDirection);
                objcurrentObject.put("windGusts", obj.current.windGusts);
                objcurrentObject.put("humidity", obj.current.humidity);
                objcurrentObject.put("pressure", obj.current.pressure);
                objcurrentObject.put("visibility", obj.current.visibility);
                objcurrentObject.put("precipitationOverSix", obj.current.precipitation);
                objcurrentObject.put("dewPoint", obj.current.dewPoint);
                objcurrentObject.put("prestend", obj.current.prestend);
                objcurrentObject.put("c", obj.current.cloudCover);
                weatherObject.put("currentConditions", objcurrentObject);
            }
            // An empty array is written even when the list is null, so a reload yields zero
            // entries instead of a missing key.
            JSONArray dayArray = new JSONArray();
            for (int i = 0; obj.dailyForecasts != null && i < obj.dailyForecasts.size(); i++) {
                SafeJsonObject dayObject = new SafeJsonObject();
                WeatherData.DailyForecast dailyForecast = obj.dailyForecasts.get(i);
                dayObject.put("dayCode", dailyForecast.dayCode);
                dayObject.put("sunRise", dailyForecast.riseText);
                dayObject.put("sunSet", dailyForecast.setText);
                // Only the raw UTC instants and the offset are stored; the shifted and local times
                // are recomputed from them when reading.
                dayObject.put("gmtMills", dailyForecast.gmtMillis);
                dayObject.put("gmtOffsetMills", dailyForecast.offsetMillis);
                dayObject.put("gmtSunriseMills", dailyForecast.riseMillis);
                dayObject.put("gmtSunsetMills", dailyForecast.setMillis);
                if (dailyForecast.dayTime != null) {
                    SafeJsonObject dayTimeObject = new SafeJsonObject();
                    dayTimeObject.put("forecaCode", dailyForecast.dayTime.forecaCode);
                    dayTimeObject.put("txtShort", dailyForecast.dayTime.txtShort);
                    dayTimeObject.put("weatherIcon", dailyForecast.dayTime.weatherIcon);
                    dayTimeObject.put("highTemperature", dailyForecast.dayTime.highTemp);
                    dayTimeObject.put("lowTemperature", dailyForecast.dayTime.lowTemp);
                    dayTimeObject.put("windSpeed", dailyForecast.dayTime.windSpeed);
                    dayTimeObject.put("windDirection", dailyForecast.dayTime.windDirection);
                    dayObject.put("dayTime", dayTimeObject);
                }
                if (dailyForecast.nightTime != null) {
                    SafeJsonObject nightTimeObject = new SafeJsonObject();
                    nightTimeObject.put("forecaCode", dailyForecast.nightTime.forecaCode);
                    nightTimeObject.put("txtShort", dailyForecast.nightTime.txtShort);
                    nightTimeObject.put("weatherIcon", dailyForecast.nightTime.weatherIcon);
                    nightTimeObject.put("highTemperature", dailyForecast.nightTime.highTemp);
                    nightTimeObject.put("lowTemperature", dailyForecast.nightTime.lowTemp);
                    nightTimeObject.put("windSpeed", dailyForecast.nightTime.windSpeed);
                    nightTimeObject.put("windDirection", dailyForecast.nightTime.windDirection);
                    dayObject.put("nightTime", nightTimeObject);
                }
                dayObject.put("observationTime", dailyForecast.rawDate);
                dayObject.put("precipitation", dailyForecast.precipitation);
                dayObject.put("probabilityOfPrecipitation", dailyForecast.probabilityOfPrecipitation);
                dayObject.put("probabilityOfThunder", dailyForecast.probabilityOfThunder);
                dayObject.put("dayLength", dailyForecast.dayLength);
                dayObject.put("monRise", dailyForecast.monRise);
                dayObject.put("monSet", dailyForecast.monSet);
                dayObject.put("moonPhase", dailyForecast.moonPhase);
                dayObject.put("uvIndex", dailyForecast.uvIndex);
                dayObject.put("cloudAvg", dailyForecast.cloudAvg);
                dayObject.put("pressure", dailyForecast.pressure);
                dayObject.put("humidityAvg", dailyForecast.humidityAvg);
                // The short key upt holds each day's updateTime, and the hourly loop uses the same
                // key.
                dayObject.put("upt", dailyForecast.updateTime);

                dayArray.put(dayObject);
            }
            weatherObject.put("dayForecast", dayArray);

            JSONArray hourArray = new JSONArray();
            for (int i = 0; obj.hourlyForecasts != null && i < obj.hourlyForecasts.size(); i++) {
                SafeJsonObject hourObject = new SafeJsonObject();
                WeatherData.HourlyForecast hourlyForecast = obj.hourlyForecasts.get(i);
                hourObject.put("observationTime", hourlyForecast.isoTime);
                hourObject.put("time", hourlyForecast.time);
                hourObject.put("gmtMills", hourlyForecast.parsedMillis);
                hourObject.put("gmtOffsetMills", hourlyForecast.offsetMillis);
                hourObject.put("temperature", hourlyForecast.temperature);
                hourObject.put("txtShort", hourlyForecast.txtShort);
                hourObject.put("forecaCode", hourlyForecast.description);
                hourObject.put("weatherIcon", hourlyForecast.weatherIcon);
                hourObject.put("realFeel", hourlyForecast.realFeel);
                hourObject.put("precipitation", hourlyForecast.precipitation);
                hourObject.put("windSpeed", hourlyForecast.windSpeed);
                hourObject.put("windDirection", hourlyForecast.windDirection);
                hourObject.put("humidity", hourlyForecast.humidity);
                hourObject.put("pressure", hourlyForecast.pressure);
                hourObject.put("probabilityOfPrecipitation", hourlyForecast.probabilityOfPrecipitation);
                hourObject.put("probabilityOfThunder", hourlyForecast.probabilityOfThunder);
                hourObject.put("dewPoint", hourlyForecast.dewPoint);
                hourObject.put("uvIndex", hourlyForecast.uvIndex);
                hourObject.put("visibility", hourlyForecast.visibility);
                // The short key c holds cloudCover, as it does in current conditions.
                hourObject.put("c", hourlyForecast.cloudCover);
                hourObject.put("upt", hourlyForecast.updateTime);
                hourArray.put(hourObject);
            }
            weatherObject.put("hourForecast", hourArray);

            // With no warning, the weatherWarning key is absent, and obj.warning stays unchanged
            // on reload.
            if (obj.warning != null) {
                SafeJsonObject weatherWarningObject = new SafeJsonObject();
                weatherWarningObject.put("type", obj.warning.type);
                weatherWarningObject.put("grade", obj.warning.grade);
                weatherWarningObject.put("number", obj.warning.number);
                weatherWarningObject.put("startTime", obj.warning.startTime);
                weatherWarningObject.put("endTime", obj.warning.endTime);
                weatherWarningObject.put("startTimeUTC", obj.warning.startTimeUTC);
                weatherWarningObject.put("endTimeUTC", obj.warning.endTimeUTC);
                weatherWarningObject.put("attr", obj.warning.attr);
                weatherWarningObject.put("numberNWS", obj.warning.numberNWS);
                // This value is written out, but createWeather does not read mBackgroundColor; it
                // recomputes the color from grade.
                weatherWarningObject.put("mBackgroundColor", obj.warning.backgroundColor);
                weatherWarningObject.put("isShowWarning", obj.warning.isShowWarning);
                weatherWarningObject.put("releaseText", obj.warning.releaseText);
                weatherWarningObject.put("releaseTime", obj.warning.releaseTime);
                weatherWarningObject.put("displayTime", obj.warning.displayTime);
                weatherWarningObject.put("content", obj.warning.content);
                weatherWarningObject.put("showCount", obj.warning.showCount);
                weatherWarningObject.put("cityLid", obj.warning.cityLid);
                weatherObject.put("weatherWarning", weatherWarningObject);
            }

            // This is reached only if every put succeeded; a JSONException leaves the previous
            // weatherData in place.
            weatherData = weatherObject.toString();

        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    /**
     * 从中间类的JSON创建天气数据
     */
    private boolean createWeather(Context context, WeatherData obj) {
        // Empty or null input leaves obj unchanged and returns false.
        if (TextUtils.isEmpty(weatherData) || obj == null) {
            return false;
        }

        try {
            JSONObject weatherObject = new JSONObject(weatherData);

            // Missing keys give 0 for the longs and false for canUse, so a row lacking them loads
            // with updateTime 0 and valid false.
            obj.updateTime = weatherObject.optLong("updateTime");
            obj.gmtOffsetMillis = weatherObject.optLong( "gmtOffsetMills");
            obj.valid = weatherObject.optBoolean( "canUse");

            JSONObject objcurrentObject = weatherObject.optJSONObject("currentConditions");
            if (objcurrentObject != null) {
                JSONObject aqiObject = objcurrentObject.optJSONObject("aqi");
                if (aqiObject != null) {
                    // Writes into obj.current, its aqi and the aqi sub-objects in place without
                    // creating them. If one of them is null, the NullPointerException falls to the
                    // Throwable catch, and obj stays partly filled.
                    obj.current.aqi.name = aqiObject.optString("name");
                    // optDouble gives NaN for a missing key, and a stored -999 comes back as
                    // -999.0f, so readers see -999 where the original value was NaN or infinite.
                    obj.current.aqi.value = new Float(aqiObject.optDouble("aqi"));

                    JSONObject normalObject = aqiObject.optJSONObject("normal");
                    if (normalObject != null) {
                        obj.current.aqi.normal.pm10 = new Float(normalObject.optDouble("pm10"));
                        obj.current.aqi.normal.pm25 = new Float(normalObject.optDouble("pm25"));
                        obj.current.aqi.normal.co = new Float(normalObject.optDouble("co"));
                        obj.current.aqi.normal.so2 = new Float(normalObject.optDouble("so2"));
                        obj.current.aqi.normal.o3 = new Float(normalObject.optDouble("o3"));
                        obj.current.aqi.normal.no2 = new Float(normalObject.optDouble("no2"));
                    }

                    JSONObject densityObject = aqiObject.optJSONObject("density");
                    if (densityObject != null) {
                        obj.current.aqi.density.pm10 = new Float(densityObject.optDouble("pm10"));
                        obj.current.aqi.density.pm25 = new Float(densityObject.optDouble("pm25"));
                        obj.current.aqi.density.co = new Float(densityObject.optDouble("co"));
                        obj.current.aqi.density.so2 = new Float(densityObject.optDouble("so2"));
                        obj.current.aqi.density.o3 = new Float(densityObject.optDouble("o3"));
                        obj.current.aqi.density.no2 = new Float(densityObject.optDouble("no2"));
                    }

                    obj.current.aqi.updateTime = aqiObject.optString("updateTime");

                }

                obj.current.observationTime = objcurrentObject.optString("observationTime");
                obj.current.station = objcurrentObject.optString("station");
                obj.current.stationDist = objcurrentObject.optInt("stationDist");
                obj.current.temperature = objcurrentObject.optInt( "temperature");
                obj.current.description = objcurrentObject.optString("forecaCode");
                obj.current.weatherText = objcurrentObject.optString("weatherText");
                obj.current.weatherId = objcurrentObject.optInt( "weatherIcon");
                obj.current.uvIndex = objcurrentObject.optString("uvIndex");
                obj.current.realFeel = objcurrentObject.optInt( "realFeel");
                obj.current.windSpeed = (float) objcurrentObject.optDouble("windSpeed");
                obj.current.windDirection = objcurrentObject.optString("windDirection");
                obj.current.windGusts = objcurrentObject.optInt( "windGusts");
                obj.current.humidity = objcurrentObject.optString("humidity");


                obj.current.pressure = (float) objcurrentObject.optDouble("pressure");
                obj.current.visibility = (float) objcurrentObject.optDouble("visibility");
                obj.current.precipitation = (float) objcurrentObject.optDouble("precipitationOverSix");
                obj.current.dewPoint = objcurrentObject.optInt("dewPoint");
                obj.current.prestend = objcurrentObject.optInt("prestend");
                obj.current.cloudCover = objcurrentObject.optInt("c");
            }

            JSONArray dayArray = weatherObject.optJSONArray("dayForecast");
            long sunriseOffset = 0;
            long sunsetOffset = 0;
            long gmtOffset = 0;

            // The null check sits in the loop condition, so a missing dayForecast array skips the
            // loop, and the three offsets below stay 0.
            for (int i = 0; dayArray != null && i < dayArray.length(); i++) {
                // A non-object element makes optJSONObject return null, and the next read then
                // throws, ending the whole parse through the Throwable catch.
                JSONObject dayObject = dayArray.optJSONObject(i);
                // Each day is a new object appended to obj.dailyForecasts. The list is not
                // cleared, so entries already in it stay ahead of the restored ones.
                WeatherData.DailyForecast dailyForecast = new WeatherData.DailyForecast(context);
                dailyForecast.dayCode = dayObject.optString("dayCode");
                dailyForecast.riseText = dayObject.optString("sunRise");
                dailyForecast.setText = dayObject.optString("sunSet");
                dailyForecast.gmtMillis = dayObject.optLong( "gmtMills");
                dailyForecast.offsetMillis = dayObject.optLong( "gmtOffsetMills");
                // The shifted and local variants of the date, sunrise and sunset are derived here
                // from the stored UTC value and offset, never read from JSON.
                dailyForecast.shiftedDate =
                        WeatherParser.addMillis(dailyForecast.gmtMillis, dailyForecast.offsetMillis);
                dailyForecast.localDate = WeatherParser.toLocalMillis(
                        dailyForecast.gmtMillis, dailyForecast.offsetMillis);
                dailyForecast.riseMillis = dayObject.optLong( "gmtSunriseMills");
                dailyForecast.shiftedRise =
                        WeatherParser.addMillis(dailyForecast.riseMillis, dailyForecast.offsetMillis);
                dailyForecast.localRise = WeatherParser.toLocalMillis(
                        dailyForecast.riseMillis, dailyForecast.offsetMillis);
                dailyForecast.setMillis = dayObject.optLong( "gmtSunsetMills");
                dailyForecast.shiftedSet =
                        WeatherParser.addMillis(dailyForecast.setMillis, dailyForecast.offsetMillis);
                dailyForecast.localSet = WeatherParser.toLocalMillis(
                        dailyForecast.setMillis, dailyForecast.offsetMillis);

                JSONObject dayTimeObject = dayObject.optJSONObject("dayTime");
                if (dayTimeObject != null) {
                    dailyForecast.dayTime =  new WeatherData.ConditionInfo(context);
                    dailyForecast.dayTime.forecaCode = dayTimeObject.optString("forecaCode");
                    dailyForecast.dayTime.txtShort = dayTimeObject.optString("txtShort");
                    dailyForecast.dayTime.weatherIcon = dayTimeObject.optInt( "weatherIcon");
                    dailyForecast.dayTime.highTemp = dayTimeObject.optInt( "highTemperature");
                    dailyForecast.dayTime.lowTemp = dayTimeObject.optInt( "lowTemperature");
                    dailyForecast.dayTime.windSpeed = (float) dayTimeObject.optDouble("windSpeed");
                    dailyForecast.dayTime.windDirection = dayTimeObject.optString("windDirection");
                }

                JSONObject nightTimeObject = dayObject.optJSONObject("nightTime");
                if (nightTimeObject != null) {
                    dailyForecast.nightTime = new WeatherData.ConditionInfo(context);
                    dailyForecast.nightTime.forecaCode = nightTimeObject.optString("forecaCode");
                    dailyForecast.nightTime.txtShort = nightTimeObject.optString("txtShort");
                    dailyForecast.nightTime.weatherIcon = nightTimeObject.optInt( "weatherIcon");
                    dailyForecast.nightTime.highTemp = nightTimeObject.optInt( "highTemperature");
                    dailyForecast.nightTime.lowTemp = nightTimeObject.optInt( "lowTemperature");
                    dailyForecast.nightTime.windSpeed = (float) nightTimeObject.optDouble( "windSpeed");
                    dailyForecast.nightTime.windDirection = nightTimeObject.optString("windDirection");
                }

                dailyForecast.rawDate = dayObject.optString("observationTime");
                dailyForecast.precipitation = (float) dayObject.optDouble("precipitation");
                dailyForecast.probabilityOfPrecipitation = dayObject.optInt("probabilityOfPrecipitation");
                dailyForecast.probabilityOfThunder = dayObject.optInt("probabilityOfThunder");

                dailyForecast.dayLength = dayObject.optInt("dayLength");
                dailyForecast.monRise = dayObject.optString("monRise");
                dailyForecast.monSet = dayObject.optString("monSet");
                dailyForecast.moonPhase = dayObject.optInt("moonPhase");
                dailyForecast.uvIndex = dayObject.optInt("uvIndex");
                dailyForecast.cloudAvg = dayObject.optInt("cloudAvg");
                dailyForecast.pressure = (float) dayObject.optDouble("pressure");
                dailyForecast.humidityAvg = dayObject.optInt("humidityAvg");
                dailyForecast.updateTime = dayObject.optString("upt");
                obj.dailyForecasts.add(dailyForecast);

                // Keeps the first non-zero gap between sunrise and the day stamp across all days.
                // Example: gmtMillis 86,400,000 and riseMillis 108,000,000 give 21,600,000, which
                // is six hours; a day whose gap is 0 leaves the search open for the next day.
                if(sunriseOffset == 0){
                    sunriseOffset = dailyForecast.riseMillis - dailyForecast.gmtMillis;
                }

                if(sunsetOffset == 0){
                    sunsetOffset = dailyForecast.setMillis - dailyForecast.gmtMillis;
                }

                // The first non-zero day offset also becomes the offset stored on current
                // conditions.
                if(gmtOffset == 0){
                    gmtOffset = dailyForecast.offsetMillis;
                }
            }

            // These three values are derived, not stored. With no days they are 0, which disables
            // the daytime test in the hourly loop.
            obj.current.sunriseOffsetMillis = sunriseOffset;
            obj.current.sunsetOffsetMillis = sunsetOffset;
            obj.current.gmtOffsetMillis = gmtOffset;


            JSONArray hourArray = weatherObject.optJSONArray("hourForecast");
            for (int i = 0; hourArray != null && i < hourArray.length(); i++) {
                JSONObject hourObject = hourArray.optJSONObject(i);
                WeatherData.HourlyForecast hourForecast = new WeatherData.HourlyForecast(context);
                hourForecast.isoTime = hourObject.optString("observationTime");
                hourForecast.time = hourObject.optString("time");
                hourForecast.parsedMillis = hourObject.optLong( "gmtMills");
                hourForecast.offsetMillis = hourObject.optLong( "gmtOffsetMills");
                hourForecast.shiftedMillis = WeatherParser.addMillis(hourForecast.parsedMillis, hourForecast.offsetMillis);
                // As for days: the shifted time above and the device-local time here.
                hourForecast.localMillis = WeatherParser.toLocalMillis(
                        hourForecast.parsedMillis, hourForecast.offsetMillis);
                hourForecast.temperature = hourObject.optInt("temperature");
                hourForecast.txtShort = hourObject.optString("txtShort");
                hourForecast.description = hourObject.optString("forecaCode");
                hourForecast.weatherIcon = hourObject.optInt( "weatherIcon");
                hourForecast.realFeel = hourObject.optInt( "realFeel");
                hourForecast.precipitation = (float) hourObject.optDouble("precipitation");
                hourForecast.windSpeed = (float) hourObject.optDouble("windSpeed");
                hourForecast.windDirection = hourObject.optString("windDirection");
                hourForecast.humidity = hourObject.optInt( "humidity");
                hourForecast.pressure = (float) hourObject.optDouble("pressure");
                hourForecast.probabilityOfPrecipitation = hourObject.optInt("probabilityOfPrecipitation");
                hourForecast.probabilityOfThunder = hourObject.optInt("probabilityOfThunder");
                hourForecast.dewPoint = hourObject.optInt("dewPoint");
                hourForecast.uvIndex = hourObject.optString("uvIndex");
                hourForecast.visibility = (float) hourObject.optDouble("visibility");
                hourForecast.cloudCover = hourObject.optInt("c");
                hourForecast.updateTime = hourObject.optString("upt");

                // 当天内的毫秒数，与日出日落偏移比较判断是否为白天
                long hourTime = hourForecast.localMillis + hourForecast.offsetMillis;
                // Java's remainder keeps the sign, so a negative sum stays negative and fails
                // hourTime > sunriseOffset for any positive sunrise. Example: a sum of 3 ×
                // 86,400,000 + 43,200,000 becomes 43,200,000, which lies between sunrise
                // 21,600,000 and sunset 64,800,000, so the hour is marked daytime.
                hourTime %= DateUtils.DAY_IN_MILLIS;

                // When either offset is 0, isDaytime is not assigned and keeps the value
                // HourlyForecast starts with. Both bounds are exclusive, so an hour exactly at
                // sunrise or sunset counts as not daytime.
                if (sunriseOffset != 0 && sunsetOffset != 0) {
                    hourForecast.isDaytime = hourTime > sunriseOffset
                            && hourTime < sunsetOffset;
                }

                // Appended like the days, without clearing the list first.
                obj.hourlyForecasts.add(hourForecast);

            }

            for(WeatherData.HourlyForecast hourForecast : obj.hourlyForecasts){
                String result = hourForecast.time + "=>" + hourForecast.isDaytime;
            }

            JSONObject weatherWarningObject = weatherObject.optJSONObject("weatherWarning");
            if (weatherWarningObject != null) {
                // Each string falls back to an empty string when its key is missing.
                obj.warning.type = weatherWarningObject.optString("type", "");
                obj.warning.grade = weatherWarningObject.optString("grade", "");
                obj.warning.number = weatherWarningObject.optString("number",  "");
                obj.warning.startTime = weatherWarningObject.optString("startTime", "");
                obj.warning.endTime = weatherWarningObject.optString("endTime", "");
                obj.warning.startTimeUTC = weatherWarningObject.optString("startTimeUTC", "");
                obj.warning.endTimeUTC = weatherWarningObject.optString("endTimeUTC", "");
                obj.warning.attr = weatherWarningObject.optString("attr", "");
                obj.warning.numberNWS = weatherWarningObject.optString("numberNWS", "");
                // The color is derived from grade on every load, so only grade needs to be stored
                // for it.
                obj.warning.backgroundColor = WeatherFormatUtils.getWarningColor(obj.warning.grade);
                obj.warning.isShowWarning = weatherWarningObject.optBoolean("isShowWarning");
                obj.warning.releaseText = weatherWarningObject.optString("releaseText", "");
                obj.warning.releaseTime = weatherWarningObject.optString("releaseTime", "");
                obj.warning.displayTime = weatherWarningObject.optString("displayTime", "");
                obj.warning.content = weatherWarningObject.optString("content", "");
                obj.warning.showCount = weatherWarningObject.optInt("showCount");
                // Read as a double and then cast: a missing key yields NaN, which Java casts to 0,
                // and values above 2^53 are rounded by the double step.
                obj.warning.cityLid = (long)weatherWarningObject.optDouble("cityLid");
            }

        } catch (JSONException e) {
            return false;
        }catch (Throwable t){
            t.printStackTrace();
            return false;
        }

        return true;

    }

    /**
     * 使用数据库记录的ID作为城市ID
     */
    public void resetId(){
        // getBaseObjId returns a long, which is narrowed here to int, so values past
        // Integer.MAX_VALUE would wrap. Afterwards the unique cityId equals this row's own id.
        cityId = (int)getBaseObjId();
    }

    /**
     * 将无穷大和NaN替换为-999，数值统一以double写入
     */
    public static class SafeJsonObject extends JSONObject {


        /**
         * Primitive float and double arguments land here. NaN or infinity becomes -999, which the
         * base put would otherwise reject with a JSONException; for example, put("pressure",
         * Float.NaN) stores -999.0. Int and long arguments use the base class's own overloads,
         * which this class does not override.
         */
        @Override
        public JSONObject put(String name, double value) throws JSONException {
            if (Double.isInfinite(value) || Double.isNaN(value)) {
               value = -999;
            }
            return super.put(name, value);
        }

        /**
         * Boxed values and other objects land here. Non-numbers such as strings, nested objects or
         * null pass straight through, while any Number, including a boxed Integer, is rewritten as
         * a double after the same NaN and infinity check. Example: a Float holding positive
         * infinity is stored as -999.0.
         */
        @Override
        public JSONObject put(String name, Object value) throws JSONException {
            if (!(value instanceof Number)) {
                return super.put(name, value);
            }
            double dd = ((Number)value).doubleValue();
            if (Double.isInfinite(dd) || Double.isNaN(dd)) {
                dd = -999.0;
            }
            return super.put(name, dd);
        }
    };

}
