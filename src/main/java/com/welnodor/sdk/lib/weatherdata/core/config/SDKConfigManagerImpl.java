/*
 * Keeps the SDK's auto-location and weather-refresh intervals in one SDKConfigUnit, loaded and
 * saved through SDKContentProvider.WeatherDataAccessor, and calls registered observers when either
 * interval changes. The setters change the in-memory unit, flag which value changed and save it
 * with notifyOtherApps false. refreshSDKConfigUnit reloads the stored unit, merges it in, and
 * calls back observers for each value that differs from storage or was flagged. sync refreshes
 * first, then saves with notifyOtherApps true if the merge set needUpdate.
 */
package com.welnodor.sdk.lib.weatherdata.core.config;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.radar.weather.lite.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SDKConfigManagerImpl extends SDKConfigManager {

    public static final String CONFIG_UPDATE_LOCATION = "sdk_config_update_location";
    /**
     * 15 * 60 * 1000 = 900000 ms, which is SDKConfigUnit's default auto-location interval.
     */
    public static final int UPDATE_AUTO_LOCATION = 15 * 60 * 1000;

    public static final String CONFIG_UPDATE_WEATHER = "sdk_config_update_weather";

    public static final long UPDATE_WEATHER_INTERVAL_MILLS_30m = DateUtils.MINUTE_IN_MILLIS * 30;
    public static final int UPDATE_WEATHER_INTERVAL_RES_30m = R.string._lib_weatherdata_refresh_time_30m;
    public static final long UPDATE_WEATHER_INTERVAL_MILLS_1h = DateUtils.HOUR_IN_MILLIS;
    public static final int UPDATE_WEATHER_INTERVAL_RES_1h = R.string._lib_weatherdata_refresh_time_1h;
    public static final long UPDATE_WEATHER_INTERVAL_MILLS_3h = DateUtils.HOUR_IN_MILLIS * 3;
    public static final int UPDATE_WEATHER_INTERVAL_RES_3h = R.string._lib_weatherdata_refresh_time_3h;
    public static final long UPDATE_WEATHER_INTERVAL_MILLS_6h = DateUtils.HOUR_IN_MILLIS * 6;
    public static final int UPDATE_WEATHER_INTERVAL_RES_6h = R.string._lib_weatherdata_refresh_time_6h;
    /**
     * The default weather interval is the 3-hour entry, 10800000 ms.
     */
    public static final long UPDATE_WEATHER = UPDATE_WEATHER_INTERVAL_MILLS_3h;

    /**
     * This array runs parallel to UPDATE_WEATHER_INTERVALS_RES: the interval at index i goes with
     * the label at index i, so both arrays must keep the same order and length.
     */
    public static final long[] UPDATE_WEATHER_INTERVALS_MILLS = new long[]{UPDATE_WEATHER_INTERVAL_MILLS_30m, UPDATE_WEATHER_INTERVAL_MILLS_1h, UPDATE_WEATHER_INTERVAL_MILLS_3h, UPDATE_WEATHER_INTERVAL_MILLS_6h};
    public static final int[] UPDATE_WEATHER_INTERVALS_RES = new int[]{UPDATE_WEATHER_INTERVAL_RES_30m, UPDATE_WEATHER_INTERVAL_RES_1h, UPDATE_WEATHER_INTERVAL_RES_3h, UPDATE_WEATHER_INTERVAL_RES_6h};

    public static volatile SDKConfigManager mInstance = null;
    public SDKConfigUnit mSDKConfigUnit;
    /**
     * setAutoLocationConfig sets this flag and refreshSDKConfigUnit clears it, so a local change
     * still reaches observers even when the stored value already matches.
     */
    public boolean mLocationUpdated;
    public boolean mWeatherUpdated;
    /**
     * This lock guards adding to and removing from mObservers in register and unregister.
     */
    public Object OBSERVER_LOCK = new Object();
    public List<SDKConfigManager.ConfigObserver> mObservers = new ArrayList<>();

    public SDKConfigManagerImpl() {
        refreshSDKConfigUnit();
    }

    /**
     * Saves the whole current unit, not only the field that changed.
     */
    private synchronized void updateSettting(Context context, boolean notifyOtherApps) {
        new SDKContentProvider.WeatherDataAccessor(context).saveConfig(context, mSDKConfigUnit, notifyOtherApps);
    }

    @Override
    public final long getAutoLocationConfig(Context context) {
        return mSDKConfigUnit.getAutoLocationTime();
    }

    @Override
    public final long[] getUpdateWeatherIntervalsMills() {
        // The shared static array itself is returned, so a caller that writes into it changes it
        // for every other caller.
        return UPDATE_WEATHER_INTERVALS_MILLS;
    }

    @Override
    public final int[] getUpdateWeatherIntervalsRes() {
        return UPDATE_WEATHER_INTERVALS_RES;
    }

    @Override
    public final long getAutoUpdateWeatherConfig(Context context) {
        return mSDKConfigUnit.getUpdateWeatherTime();
    }

    @Override
    public final SDKConfigManager refreshSDKConfigUnit() {
        synchronized (this) {
            Context context = SDKContext.getContext();
            SDKConfigUnit sdkConfigUnit = new SDKContentProvider.WeatherDataAccessor(context).getConfig(context);

            // The first load takes the stored unit as it is and makes no observer callbacks. If
            // storage returns null, mSDKConfigUnit stays null.
            if (mSDKConfigUnit == null) {
                mSDKConfigUnit = sdkConfigUnit;
            } else if (sdkConfigUnit != null) {
                // Observers are told about a value that changed in storage or was set locally since the last refresh
                boolean locationUpdated = mSDKConfigUnit.getAutoLocationTime() != sdkConfigUnit.getAutoLocationTime() || mLocationUpdated;
                boolean weatherUpdated = mSDKConfigUnit.getUpdateWeatherTime() != sdkConfigUnit.getUpdateWeatherTime() || mWeatherUpdated;

                // updateData copies the stored intervals only when the stored updateTime differs
                // from the local one, and in that case it sets needUpdate, which sync reads.
                mSDKConfigUnit.updateData(sdkConfigUnit);
                if (locationUpdated || weatherUpdated) {
                    for (ConfigObserver observer : mObservers) {
                        if (locationUpdated) {
                            observer.onAutoLocationChanged(context, mSDKConfigUnit.getAutoLocationTime());
                        }
                        if (weatherUpdated) {
                            observer.onUpdateWeatherChanged(context, mSDKConfigUnit.getUpdateWeatherTime());
                        }
                    }

                    // Both flags are cleared once any change is reported, even when no observers
                    // are registered.
                    mLocationUpdated = false;
                    mWeatherUpdated = false;
                }
            }
            return this;
        }
    }

    @Override
    public final synchronized void registerConfigObserver(Context context, ConfigObserver configObserver) {
        if (configObserver != null) {
            synchronized (OBSERVER_LOCK) {
                if (!mObservers.contains(configObserver)) {
                    mObservers.add(configObserver);
                }
            }
        }
    }


    @Override
    public final synchronized void setAutoLocationConfig(long autoLocationTime) {
        Context context = SDKContext.getContext();
        // setAutoLocationTime also stamps updateTime with the current clock, and updateData later
        // compares that stamp with the stored copy's.
        mSDKConfigUnit.setAutoLocationTime(autoLocationTime);
        mLocationUpdated = true;
        updateSettting(context, false);
    }


    @Override
    public final synchronized void setAutoUpdateWeatherConfig(Context context, long updateWeatherTime) {
        mSDKConfigUnit.setUpdateWeatherTime(updateWeatherTime);
        mWeatherUpdated = true;
        updateSettting(context, false);
    }

    @Override
    public final void sync() {
        Context context = SDKContext.getContext();
        refreshSDKConfigUnit();

        // needUpdate is cleared before saving, so the next sync saves again only if a later merge
        // sets it again.
        if (mSDKConfigUnit.needUpdate) {
            mSDKConfigUnit.needUpdate = false;
            updateSettting(context, true);
        }
    }

    @Override
    public final synchronized void unregisterConfigObserver(Context context, ConfigObserver configObserver) {
        if (configObserver != null) {
            synchronized (OBSERVER_LOCK) {
                mObservers.remove(configObserver);
            }
        }
    }
}
