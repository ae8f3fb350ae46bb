/*
 * Keeps the user's display units in memory, loading them from SDKContentProvider with
 * WeatherUnitDefault filling any gaps, and converts raw values for display. Setters never touch
 * the cached unit: they save an edited copy, and the reload that follows replaces the cache and
 * tells each registered UnitObserver which units changed. Conversions and formatting read the
 * cache at call time, so they follow the latest reload.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.weather;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.WeatherUnitDefault;

/**
 * The user's display units, stored through SDKContentProvider. Name arrays line up with the
 * AppPrefs unit indexes; values are converted from the internal ℃, m/s and hPa.
 */
public class WeatherDataUnitManager {
    /**
     * Array positions matter: load picks defaults by index and the converters compare against
     * fixed indexes, so reordering changes both.
     */
    private static final String[] TEMP_UNITS = {"℃", "℉"};
    private static final String[] SPEED_UNITS = {"km/h", "m/s", "mph", "kn"};
    private static final String[] PRES_UNITS = {"hPa", "mmHg", "inHg", "kPa"};
    private static final String[] CLOCK_UNITS = {"12", "24"};

    /**
     * Declared volatile so the double-checked getInstance never hands out a half-built manager.
     */
    private static volatile WeatherDataUnitManager instance;
    /**
     * Replaced whole on each load and never edited in place.
     */
    private WeatherDataUnit unit;
    /**
     * Guarded by this manager's lock in register, unregister and refreshWeatherUnit.
     */
    private final List<UnitObserver> observers = new ArrayList<>();

    /** Told of each stored unit that changed: the new unit and its type (0 temperature ... 5 clock). */
    public interface UnitObserver {
        void onTempUnitChanged(Context context, String unit, int unitType);

        void onSpeedUnitChanged(Context context, String unit, int unitType);

        void onPresUnitChanged(Context context, String unit, int unitType);

        void onPrecUnitChanged(Context context, String unit, int unitType);

        void onDistanceUnitChanged(Context context, String unit, int unitType);

        void onClockUnitChanged(Context context, String unit, int unitType);
    }

    public static WeatherDataUnitManager getInstance() {
        if (instance == null) {
            synchronized (WeatherDataUnitManager.class) {
                if (instance == null) {
                    instance = new WeatherDataUnitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first getInstance call reads the provider through SDKContext.getContext(), so the SDK
     * context must be set up before then.
     */
    private WeatherDataUnitManager() {
        unit = load();
    }

    /**
     * Returns a clone so callers cannot alter the arrays the converters compare against.
     */
    public static String[] getTempUnitNames() {
        return TEMP_UNITS.clone();
    }

    public static String[] getSpeedUnitNames() {
        return SPEED_UNITS.clone();
    }

    public static String[] getPresUnitNames() {
        return PRES_UNITS.clone();
    }

    public static String[] getClockUnitNames() {
        return CLOCK_UNITS.clone();
    }

    private WeatherDataUnit load() {
        Context context = SDKContext.getContext();
        WeatherDataUnit stored = new SDKContentProvider.WeatherDataAccessor(context).getWeatherUnit(context);
        WeatherUnitDefault def = SDKContext.getInstance().getWeatherUnitDefault();
        // Without a WeatherUnitDefault, temperature falls back to ℃, speed to mph and pressure to
        // kPa, while precipitation, distance and clock stay empty.
        if (TextUtils.isEmpty(stored.getTemp())) {
            stored.setTemp(def != null ? def.getTemperatureUnit(context) : TEMP_UNITS[0]);
        }
        if (TextUtils.isEmpty(stored.getSpeed())) {
            stored.setSpeed(def != null ? def.getWindSpeedUnit(context) : SPEED_UNITS[2]);
        }
        if (TextUtils.isEmpty(stored.getPres())) {
            stored.setPres(def != null ? def.getPressureUnit(context) : PRES_UNITS[3]);
        }
        if (TextUtils.isEmpty(stored.getPrec()) && def != null) {
            stored.setPrec(def.getPrecipitationUnit(context));
        }
        if (TextUtils.isEmpty(stored.getDistance()) && def != null) {
            stored.setDistance(def.getDistanceUnit(context));
        }
        if (TextUtils.isEmpty(stored.getClock()) && def != null) {
            stored.setClock(def.getTimeFormat(context));
        }
        return stored;
    }

    /** Reloads the stored units and tells the observers about each one that changed. */
    public synchronized void refreshWeatherUnit() {
        // The previous unit is kept only to compare it field by field with the fresh load.
        WeatherDataUnit old = unit;
        unit = load();
        Context context = SDKContext.getContext();
        // Iterates over a copy, so an observer may unregister itself from inside its callback
        // without breaking the loop.
        for (UnitObserver observer : new ArrayList<>(observers)) {
            // Each changed field makes one call per observer with its type number. For example, a
            // switch from ℃ to ℉ calls onTempUnitChanged(context, "℉", 0); unchanged fields send
            // nothing.
            if (!TextUtils.equals(old.getTemp(), unit.getTemp())) observer.onTempUnitChanged(context, unit.getTemp(), 0);
            if (!TextUtils.equals(old.getSpeed(), unit.getSpeed())) observer.onSpeedUnitChanged(context, unit.getSpeed(), 1);
            if (!TextUtils.equals(old.getPres(), unit.getPres())) observer.onPresUnitChanged(context, unit.getPres(), 2);
            if (!TextUtils.equals(old.getPrec(), unit.getPrec())) observer.onPrecUnitChanged(context, unit.getPrec(), 3);
            if (!TextUtils.equals(old.getDistance(), unit.getDistance())) observer.onDistanceUnitChanged(context, unit.getDistance(), 4);
            if (!TextUtils.equals(old.getClock(), unit.getClock())) observer.onClockUnitChanged(context, unit.getClock(), 5);
        }
    }

    public synchronized void registerUnitObserver(Context context, UnitObserver observer) {
        // Null and duplicate observers are ignored, and the Context is not used.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterUnitObserver(Context context, UnitObserver observer) {
        observers.remove(observer);
    }

    public String getTempUnit() {
        return unit.getTemp();
    }

    public String getSpeedUnit() {
        return unit.getSpeed();
    }

    public String getPresUnit() {
        return unit.getPres();
    }

    public boolean isClock24Unit() {
        String clock = unit.getClock();
        // Only "24" and "12" decide here; null or anything else defers to the device's 24-hour
        // setting.
        if (CLOCK_UNITS[1].equals(clock) || CLOCK_UNITS[0].equals(clock)) {
            return CLOCK_UNITS[1].equals(clock);
        }
        return DateFormat.is24HourFormat(SDKContext.getContext());
    }

    public void setTempUnit(String temp) {
        // The copy leaves the cached unit as it was until the provider's reload swaps in the new
        // one, so getTempUnit reports the old value until then.
        WeatherDataUnit changed = copy();
        changed.setTemp(temp);
        save(changed);
    }

    public void setSpeedUnit(String speed) {
        WeatherDataUnit changed = copy();
        changed.setSpeed(speed);
        save(changed);
    }

    public void setPresUnit(String pres) {
        WeatherDataUnit changed = copy();
        changed.setPres(pres);
        save(changed);
    }

    public void setClock24Unit(String clock) {
        WeatherDataUnit changed = copy();
        changed.setClock(clock);
        save(changed);
    }

    private WeatherDataUnit copy() {
        WeatherDataUnit copy = new WeatherDataUnit();
        copy.setTemp(unit.getTemp());
        copy.setSpeed(unit.getSpeed());
        copy.setPres(unit.getPres());
        copy.setPrec(unit.getPrec());
        copy.setDistance(unit.getDistance());
        copy.setClock(unit.getClock());
        return copy;
    }

    /** The provider stores the row and, as the save is not marked local, calls refreshWeatherUnit. */
    private void save(WeatherDataUnit changed) {
        changed.setUpdateTime(System.currentTimeMillis());
        Context context = SDKContext.getContext();
        new SDKContentProvider.WeatherDataAccessor(context).saveWeatherUnit(context, changed, false);
    }

    /** ℃ to the temperature unit. */
    public int toTemp(int celsius) {
        // Only ℉ converts, rounded to the nearest degree: 20 ℃ gives 68 and -40 gives -40; any
        // other name leaves the value in ℃.
        return TEMP_UNITS[1].equals(unit.getTemp()) ? Math.round(celsius * 9f / 5f + 32f) : celsius;
    }

    /** m/s to the wind speed unit. */
    public String toSpeed(float metersPerSecond) {
        String speed = unit.getSpeed();
        // m/s and any unknown name keep factor 1. For example, 10 m/s shows as "36.0" in km/h,
        // "22.4" in mph and "19.4" in kn.
        float factor = SPEED_UNITS[0].equals(speed) ? 3.6f : SPEED_UNITS[2].equals(speed) ? 2.23694f
                : SPEED_UNITS[3].equals(speed) ? 1.94384f : 1f;
        return String.format(Locale.US, "%.1f", metersPerSecond * factor);
    }

    /** hPa to the pressure unit. */
    public String toPressure(float hPa) {
        String pres = unit.getPres();
        // Unknown names keep factor 1 but print two decimals, as in "1000.00". 1000 hPa shows as
        // "1000" in hPa, "750.06" in mmHg, "29.53" in inHg and "100.00" in kPa.
        float factor = PRES_UNITS[1].equals(pres) ? 0.750062f : PRES_UNITS[2].equals(pres) ? 0.0295300f
                : PRES_UNITS[3].equals(pres) ? 0.1f : 1f;
        return String.format(Locale.US, PRES_UNITS[0].equals(pres) ? "%.0f" : "%.2f", hPa * factor);
    }

    /** A time of day in the clock unit, or "" for no time. */
    public String formatTime(long millis) {
        // Zero and negative times mean no time and give an empty string.
        if (millis <= 0) {
            return "";
        }
        // Uses the default locale and time zone; a 24-hour unit gives for example "14:05", a
        // 12-hour unit "2:05 PM", with the AM/PM text set by the locale.
        return new SimpleDateFormat(isClock24Unit() ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
