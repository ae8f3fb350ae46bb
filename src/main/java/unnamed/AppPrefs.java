/*
 * Static accessors over the PreferenceStore singleton for app settings and notification
 * bookkeeping: report switches and times, network timeouts, first-open flags, weather push
 * timestamps, unit choices, and per-city warning and AQI records. Each getter passes its own
 * default, which is returned while the key has never been written. Several push switches take
 * their default from ConfigManager's push settings, so the remote config decides them until a
 * value is stored. Two check methods reset their alerted flags whenever DatePatternProvider
 * reports the time window. Weather warnings are compared as encoded fingerprints stored per city
 * index.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AppPrefs {

    /**
     * Defaults to true, so the report is on until setNotificationReportOn stores false.
     */
    public static boolean isNotificationReportOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("notification_report", true);
    }

    public static void setNotificationReportOn(Context context, boolean isOn) {
        PreferenceStore.getInstance().putBoolean("notification_report", isOn);
    }

    /**
     * Defaults to true, like the night switch and the notification report switch.
     */
    public static boolean isMorningSwitchOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("morning_switch_on", true);
    }

    public static void setMorningSwitchOn(Context context, boolean isOn) {
        PreferenceStore.getInstance().putBoolean("morning_switch_on", isOn);
    }

    public static void setMorningReportTime(Context context, int time) {
        // The key string is what is persisted; changing its spelling here or in the getter would
        // orphan saved times and make reads fall back to 0.
        PreferenceStore.getInstance().putInt("show_moring_report_time", time);
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    public static int getMorningReportTime(Context context) {
        return PreferenceStore.getInstance().getInt("show_moring_report_time", 0);
    }

    public static boolean isNightSwitchOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("night_switch_on", true);
    }

    public static void setNightSwitchOn(Context context, boolean isOn) {
        PreferenceStore.getInstance().putBoolean("night_switch_on", isOn);
    }

    public static void setNightReportTime(Context context, int time) {
        PreferenceStore.getInstance().putInt("show_night_report_time", time);
    }

    public static int getNightReportTime(Context context) {
        return PreferenceStore.getInstance().getInt("show_night_report_time", 0);
    }

    /**
     * These three timeouts default to 0, and no setter for them appears in this class.
     */
    public static long getConnectTimeout(Context context) {
        return PreferenceStore.getInstance().getLong("connect_timeout", 0);
    }

    public static long getReadTimeout(Context context) {
        return PreferenceStore.getInstance().getLong("read_timeout", 0);
    }

    public static long getWriteTimeout(Context context) {
        return PreferenceStore.getInstance().getLong("write_timeout", 0);
    }

    public static void setReportCurrentDate(Context context, String date) {
        PreferenceStore.getInstance().putString("report_current_date", date);
    }

    /**
     * Returns an empty string until setReportCurrentDate has stored a value.
     */
    public static String getReportCurrentDate(Context context) {
        return PreferenceStore.getInstance().getString("report_current_date", "");
    }

    /**
     * Stays true until setMainAppFirstOpen(context, false) is called.
     */
    public static boolean isMainAppFirstOpen(Context context) {
        return PreferenceStore.getInstance().getBoolean("main_app_first_open", true);
    }

    public static void setMainAppFirstOpen(Context context, boolean firstOpen) {
        PreferenceStore.getInstance().putBoolean("main_app_first_open", firstOpen);
    }

    public static int getOpenAppCount() {
        return PreferenceStore.getInstance().getInt("open_app", 0);
    }

    /**
     * Reads the current count, which is 0 when absent, and writes it back plus one, so the first
     * call stores 1.
     */
    public static void incrementOpenAppCount() {
        PreferenceStore.getInstance().putInt("open_app", getOpenAppCount() + 1);
    }

    public static long getTodayMaxMills(Context context) {
        return PreferenceStore.getInstance().getLong("todayMaxMills", 0);
    }

    /**
     * setTodayMaxMills and updateTodayMaxMills write the same key, and both getters read it, so
     * the last write from either setter wins.
     */
    public static void setTodayMaxMills(Context context, long time) {
        PreferenceStore.getInstance().putLong("todayMaxMills", time);
    }

    public static void updateTodayMaxMills(Context context, long time) {
        PreferenceStore.getInstance().putLong("todayMaxMills", time);
    }

    public static long getTodayMaxMillsValue(Context context) {
        return PreferenceStore.getInstance().getLong("todayMaxMills", 0);
    }

    /**
     * Returns true until markFirstInitDone has written false.
     */
    public static boolean isFirstInitApplication(Context context) {
        return PreferenceStore.getInstance().getBoolean("first_init_application", true);
    }

    public static void markFirstInitDone(Context context) {
        PreferenceStore.getInstance().putBoolean("first_init_application", false);

    }

    /**
     * When DatePatternProvider.isWithinTimeWindow is true, the stored flag is cleared and false is
     * returned. Outside the window the stored flag is returned, false if never set. Calling this
     * inside the window therefore undoes any earlier setMorningAlerted(true).
     */
    public static boolean checkMorningAlerted(Context context) {
        if(DatePatternProvider.isWithinTimeWindow(context)) {
            PreferenceStore.getInstance().putBoolean("isMorningAlerted", false);
            return false;
        }
        return PreferenceStore.getInstance().getBoolean("isMorningAlerted", false);
    }

    public static void setMorningAlerted(Context context, boolean isMorningAlerted) {
        PreferenceStore.getInstance().putBoolean("isMorningAlerted", isMorningAlerted);
    }

    /**
     * Same reset rule as checkMorningAlerted, applied to the evening key: inside the time window
     * the flag is cleared and false returned.
     */
    public static boolean checkEveningReportAlerted(Context context) {
        if(DatePatternProvider.isWithinTimeWindow(context)) {
            PreferenceStore.getInstance().putBoolean("isEveningReportAlerted", false);
            return false;
        }
        return PreferenceStore.getInstance().getBoolean("isEveningReportAlerted", false);
    }

    public static void setEveningReportAlerted(Context context, boolean isEveningReportAlerted) {
        PreferenceStore.getInstance().putBoolean("isEveningReportAlerted", isEveningReportAlerted);
    }

    public static long getLastWeatherPushTime(Context context) {
        return PreferenceStore.getInstance().getLong("last_weather_push_time", 0);
    }

    public static void setLastWeatherPushTime(Context context, long time) {
        PreferenceStore.getInstance().putLong("last_weather_push_time", time);
    }

    public static long getLastCheckWeatherTime(Context context) {
        return PreferenceStore.getInstance().getLong("last_check_weather_time", 0);
    }

    public static void setLastCheckWeatherTime(Context context, long time) {
        PreferenceStore.getInstance().putLong("last_check_weather_time", time);
    }

    /**
     * Sunrise and sunset alarm times default to -1 rather than 0 when nothing is stored. No
     * setters for them appear in this class.
     */
    public static long getSunriseAlarmTime(Context context) {
        return PreferenceStore.getInstance().getLong("sunrise_alarm_time", -1);
    }

    public static long getSunsetAlarmTime(Context context) {
        return PreferenceStore.getInstance().getLong("sunset_alarm_time", -1);
    }

    /**
     * The fallback is read from ConfigManager each call, so a config change alters the result only
     * while the user has not stored a value.
     */
    public static boolean isWeatherAlertPushOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("weather_alert_push",
                ConfigManager.getConfig().getPushSettings().isWeatherAlertDefault());
    }

    public static boolean isPushTempChangeOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("push_temp_change_switch",
                ConfigManager.getConfig().getPushSettings().isPushTempChangeDefault());
    }

    public static boolean isPushConditionSwitchOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("push_condition_switch",
                ConfigManager.getConfig().getPushSettings().isPushConditionDefault());
    }


    public static long getWeatherConditionShowTime(Context context) {
        return PreferenceStore.getInstance().getLong("weather_condition_show_time", 0);
    }

    public static void setWeatherConditionShowTime(Context context, long weatherConditionShowTime) {
        PreferenceStore.getInstance().putLong("weather_condition_show_time", weatherConditionShowTime);
    }

    /**
     * Returns the stored pay_user_close_push flag, or the config default; clearPayUserClosePush
     * writes false and enablePayUserClosePush writes true.
     */
    public static boolean isPayUserClosePushOff(Context context) {
        return PreferenceStore.getInstance().getBoolean("pay_user_close_push",
                ConfigManager.getConfig().getPushSettings().isPayUserCloseDefault());
    }

    public static void clearPayUserClosePush(Context context) {
        setPayUserClosePush(context, false);
    }

    public static void enablePayUserClosePush(Context context) {
        setPayUserClosePush(context, true);
    }

    public static void setPayUserClosePush(Context context, boolean isOn) {
        PreferenceStore.getInstance().putBoolean("pay_user_close_push", isOn);
    }

    /**
     * Returns true when the item, its settings or its warning is null or the warning is not valid,
     * so an absent warning counts as already matched. Otherwise it compares the fingerprint saved
     * for this city index with a freshly built one.
     */
    public static boolean isCityIdMatched(Context context, CityWeatherItem cityWeatherItem) {
        if(cityWeatherItem == null || cityWeatherItem.settings == null || cityWeatherItem.settings.warning == null || !cityWeatherItem.settings.warning.isValid()) {return true;}
        // The key ends with the item's index, so each city slot keeps its own fingerprint.
        String savedCityId = PreferenceStore.getInstance().getString("city_id_" + cityWeatherItem.index, "");
        // With nothing saved yet the result is false, so the first valid warning for a slot counts
        // as unmatched.
        if(TextUtils.isEmpty(savedCityId)) {
            return false;
        }
        return TextUtils.equals(savedCityId, buildCityFingerprint(cityWeatherItem));
    }

    /**
     * Uses the same guard as isCityIdMatched, so only valid warnings are saved. Calling this after
     * showing a warning makes later isCityIdMatched calls true until any warning field changes.
     */
    public static void saveCityId(Context context, CityWeatherItem cityWeatherItem) {
        if(cityWeatherItem == null || cityWeatherItem.settings == null || cityWeatherItem.settings.warning == null || !cityWeatherItem.settings.warning.isValid()) {return;}
        PreferenceStore.getInstance().putString("city_id_" + cityWeatherItem.index, buildCityFingerprint(cityWeatherItem));
    }

    /**
     * Concatenates the warning's fields in a fixed order and encodes the result with
     * DatePatternProvider.encryptText. Returns an empty string if the item, its settings or its
     * warning is null. Reordering or adding fields changes every fingerprint, so previously saved
     * ones would stop matching.
     */
    public static String buildCityFingerprint(CityWeatherItem cityWeatherItem) {
        if(cityWeatherItem != null && cityWeatherItem.settings != null && cityWeatherItem.settings.warning != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(cityWeatherItem.settings.warning.alertId)
                    .append(cityWeatherItem.settings.warning.grade)
                    .append(cityWeatherItem.settings.warning.type)
                    .append(cityWeatherItem.settings.warning.type)
                    .append(cityWeatherItem.settings.warning.content)
                    .append(cityWeatherItem.settings.warning.publishTime)
                    .append(cityWeatherItem.settings.warning.area)
                    .append(cityWeatherItem.settings.warning.flag)
                    .append(cityWeatherItem.settings.warning.expireTime)
                    .append(cityWeatherItem.settings.warning.code)
                    .append(cityWeatherItem.settings.warning.issueTime)
                    .append(cityWeatherItem.settings.warning.issuer)
                    .append(cityWeatherItem.settings.warning.status)
                    .append(cityWeatherItem.settings.warning.subtitle)
                    .append(cityWeatherItem.settings.warning.source);
            // Only the encoded form is stored and compared, so saved fingerprints stay readable
            // only while this encoding and field order are unchanged.
            return DatePatternProvider.encryptText(stringBuffer.toString());
        }
        return "";
    }

    public static boolean isWarningPopShown(Context context) {
        // Defaults to false until setWarningPopShown stores true.
        return PreferenceStore.getInstance().getBoolean("check_show_waring_pop", false);

    }

    public static void setWarningPopShown(Context context, boolean isShow) {
        PreferenceStore.getInstance().putBoolean("check_show_waring_pop", isShow);
    }

    /**
     * The key is upper case, unlike most keys here, and must match exactly what was stored.
     */
    public static boolean isAqiPushOn(Context context) {
        return PreferenceStore.getInstance().getBoolean("PUSH_AQI_SWITCH",
                ConfigManager.getConfig().getPushSettings().isAqiPushDefault());
    }

    /**
     * Each city number gets its own key, for example city 3 reads AQI_LEVEL_3, defaulting to 0.
     */
    public static int getAqiLevel(Context context, int city) {
        return PreferenceStore.getInstance().getInt("AQI_LEVEL_" + city, 0);
    }

    public static void setAqiLevel(Context context, int city, int level) {
        PreferenceStore.getInstance().putInt("AQI_LEVEL_" + city, level);
    }

    /**
     * Index defaults differ per setting: refresh 2, temperature unit 0, wind unit 2, pressure unit
     * 3. What each index selects is decided by the callers.
     */
    public static int getRefreshWeatherIndex(Context context) {
        return PreferenceStore.getInstance().getInt("default_refresh_weather_index", 2);
    }

    public static void setRefreshWeatherIndex(Context context, int index) {
        PreferenceStore.getInstance().putInt("default_refresh_weather_index", index);
    }

    public static int getTempUnitIndex(Context context) {
        return PreferenceStore.getInstance().getInt("default_temp_unit_index", 0);
    }

    public static void setTempUnitIndex(Context context, int index) {
        PreferenceStore.getInstance().putInt("default_temp_unit_index", index);
    }

    public static int getWindUnitIndex(Context context) {
        return PreferenceStore.getInstance().getInt("default_wind_unit_index", 2);
    }

    public static void setWindUnitIndex(Context context, int index) {
        PreferenceStore.getInstance().putInt("default_wind_unit_index", index);
    }

    public static int getPressureUnitIndex(Context context) {
        return PreferenceStore.getInstance().getInt("default_pressure_unit_index", 3);
    }

    public static void setPressureUnitIndex(Context context, int index) {
        PreferenceStore.getInstance().putInt("default_pressure_unit_index", index);

    }

    /**
     * Defaults to -1 when no version has been stored.
     */
    public static long getNotificationChannelConfigVersion(Context context) {
        return PreferenceStore.getInstance().getLong("notification_channel_config_version", -1);
    }

    public static void setNotificationChannelConfigVersion(Context context, long version) {
        PreferenceStore.getInstance().putLong("notification_channel_config_version", version);
    }

    public static boolean isTempChangeNotifyShown(Context context) {
        return PreferenceStore.getInstance().getBoolean("is_show_temp_change_notify", false);
    }

    /**
     * When DeviceUtils.isInteractive is true, this clears the is_show_temp_change_notify flag and
     * returns false. Otherwise it returns the separate is_send_temp_change_notify flag, which only
     * setTempChangeNotifySent writes.
     */
    public static boolean shouldSendTempChangeNotify(Context context) {
        if(DeviceUtils.isInteractive(context)) {
            setTempChangeNotifyShown(context, false);
            return false;
        }
        return PreferenceStore.getInstance().getBoolean("is_send_temp_change_notify", false);
    }

    public static void setTempChangeNotifyShown(Context context, boolean isOpen) {
        PreferenceStore.getInstance().putBoolean("is_show_temp_change_notify", isOpen);
    }

    public static void setTempChangeNotifySent(Context context, boolean isOpen) {
        PreferenceStore.getInstance().putBoolean("is_send_temp_change_notify", isOpen);
    }

    /**
     * Defaults to 0 when no evening alert time has been stored.
     */
    public static long getEveningAlertedTime(Context context) {
        return PreferenceStore.getInstance().getLong("send_evening_alerted_time", 0);
    }

    public static void setEveningAlertedTime(Context context, long time) {
        PreferenceStore.getInstance().putLong("send_evening_alerted_time", time);
    }

    /**
     * The night and morning unlock counters are plain stored ints; callers pass the new totals,
     * and each getter defaults to 0.
     */
    public static void setUnlockTimesInNight(Context context, int i) {
        PreferenceStore.getInstance().putInt("unlock_times_in_night", i);
    }

    public static void setUnlockTimesInMorning(Context context, int i) {
        PreferenceStore.getInstance().putInt("unlock_times_in_morning", i);
    }

    public static int getUnlockTimesInMorning(Context context) {
        return PreferenceStore.getInstance().getInt("unlock_times_in_morning", 0);
    }

    public static int getUnlockTimesInNight(Context context) {
        return PreferenceStore.getInstance().getInt("unlock_times_in_night", 0);
    }

    /**
     * Only a setter for todayOpenCount exists here; it overwrites the stored value with i.
     */
    public static void setTodayOpenCount(Context context, int i) {
        PreferenceStore.getInstance().putInt("todayOpenCount", i);
    }

}
