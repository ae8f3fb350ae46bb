/*
 * Declares the SDK's refresh-settings contract. Callers get the implementation through
 * getInstance, then read or set the auto-location and auto-update-weather times. They register
 * ConfigObserver instances to hear about changes to either time.
 */
package com.welnodor.sdk.lib.weatherdata.core.config;

import android.content.Context;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;

/** The SDK's refresh settings (auto-location and weather update intervals), kept in SDKContentProvider. */
public abstract class SDKConfigManager {

    /**
     * Resolves the concrete manager through ImplUtil, keyed by this abstract class.
     */
    public static SDKConfigManager getInstance() {
        return ImplUtil.getInstance(SDKConfigManager.class);
    }

    public abstract long getAutoLocationConfig(Context context);
    public abstract long[] getUpdateWeatherIntervalsMills();
    public abstract int[] getUpdateWeatherIntervalsRes();
    public abstract long getAutoUpdateWeatherConfig(Context context);
    /**
     * Returns a SDKConfigManager, so a refresh can be chained straight into a further call.
     */
    public abstract SDKConfigManager refreshSDKConfigUnit();
    public abstract void registerConfigObserver(Context context, ConfigObserver configObserver);
    public abstract void setAutoLocationConfig(long autoLocationTime);
    public abstract void setAutoUpdateWeatherConfig(Context context, long updateWeatherTime);
    public abstract void sync();
    public abstract void unregisterConfigObserver(Context context, ConfigObserver configObserver);

    public interface ConfigObserver {
        void onAutoLocationChanged(Context context, long autoLocationTime);

        void onUpdateWeatherChanged(Context context, long updateWeatherTime);
    }
}
