/*
 * Concrete SDK context: it holds the replaceable sync manager, the unit default, the icon mapper
 * and one CityWeatherStorage, and hands out the singleton managers. getCityWeatherManager makes
 * sure that manager is first created on the main thread, and any other thread blocks until it
 * exists. startAutoUpdate adds two tasks, one for the current city and one for the located city,
 * whose intervals follow config changes.
 */
package com.welnodor.sdk.lib.weatherdata.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.CityWeatherItem;
import unnamed.SdkAppInfo;
import unnamed.SyncManager;
import unnamed.TimedTaskManager;
import unnamed.WeatherIconMapper;
import unnamed.WeatherIconProvider;
import unnamed.WeatherUnitDefault;

@Keep
public class SDKContextImpl extends SDKContext {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Default sync manager: no other apps to sync with, and this package as the local target.
     */
    private SyncManager syncManager = new SyncManager() {
        @Override
        public List<SdkAppInfo> getSyncTargets(Context context) {
            return new ArrayList<>();
        }

        @Override
        public SdkAppInfo getLocalTarget(Context context) {
            return new SdkAppInfo(context.getPackageName());
        }
    };
    private WeatherUnitDefault unitDefault;
    private final WeatherIconProvider iconProvider = new WeatherIconMapper();
    private final CityWeatherStorage storage = new CityWeatherStorage();
    private TimedTaskManager.TimedTask weatherTask;
    private TimedTaskManager.TimedTask locationTask;

    /**
     * Runs inline when already on the main thread, so whether the runnable runs before or after
     * the caller's next line depends on the thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** The manager's content observer needs a Looper, so it is built on the main thread. */
    @Override
    public CityWeatherManager getCityWeatherManager() {
        // The detour through the main thread is needed only for the first creation; once
        // ImplUtil.sMap has the entry, any thread calls getInstance directly.
        if (Looper.myLooper() == Looper.getMainLooper() || ImplUtil.sMap.containsKey(CityWeatherManager.class)) {
            return CityWeatherManager.getInstance();
        }
        final CityWeatherManager[] manager = new CityWeatherManager[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // The array carries the result out of the lambda, and the latch makes this thread wait
        // until the main thread has set it.
        MAIN_HANDLER.post(() -> {
            manager[0] = CityWeatherManager.getInstance();
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and manager[0] can still be null, so the caller may
            // receive null.
            Thread.currentThread().interrupt();
        }
        return manager[0];
    }

    @Override
    public SDKConfigManager getSDKConfig() {
        return SDKConfigManager.getInstance();
    }

    @Override
    public SyncManager getSDKSyncManager() {
        return syncManager;
    }

    @Override
    public void setSDKSyncManager(SyncManager syncManager) {
        // A null argument is ignored, which keeps getSDKSyncManager from returning null.
        if (syncManager != null) {
            this.syncManager = syncManager;
        }
    }

    @Override
    public WeatherUnitDefault getWeatherUnitDefault() {
        return unitDefault;
    }

    @Override
    public void setWeatherUnitDefault(WeatherUnitDefault unitDefault) {
        this.unitDefault = unitDefault;
    }

    @Override
    public WeatherDataUnitManager getWeatherConfig() {
        return WeatherDataUnitManager.getInstance();
    }

    @Override
    public WeatherIconProvider getWeatherIconProvider() {
        return iconProvider;
    }

    @Override
    public synchronized void startAutoUpdate() {
        // synchronized together with this check makes any second call return at once, so the tasks
        // and the config observer are registered only once.
        if (weatherTask != null) {
            return;
        }
        Context context = getContext();
        SDKConfigManager config = getSDKConfig();
        final CityWeatherManager manager = getCityWeatherManager();
        weatherTask = new TimedTaskManager.TimedTask(context, "sdk_auto_update_weather", false, false,
                config.getAutoUpdateWeatherConfig(context)) {
            @Override
            public boolean execute(Context context, int totalRunTimes) {
                CityWeatherItem current = manager.getCurrentCityWeatherSync();
                // Reports true when there is no current city; otherwise true only if
                // updateCityWeatherSync returned a result.
                return current == null || manager.updateCityWeatherSync(current, true) != null;
            }
        };
        locationTask = new TimedTaskManager.TimedTask(context, "sdk_auto_update_location", false, false,
                config.getAutoLocationConfig(context)) {
            @Override
            public boolean execute(Context context, int totalRunTimes) {
                // Same rule for the located city, stored under id 0.
                return manager.getCityWeathersByIdSync(0) == null || manager.updateLocationCityWeatherSync(true) != null;
            }
        };
        // The observer changes the intervals of the existing tasks rather than replacing them.
        config.registerConfigObserver(context, new SDKConfigManager.ConfigObserver() {
            @Override
            public void onAutoLocationChanged(Context context, long autoLocationTime) {
                locationTask.setInterval(autoLocationTime);
            }

            @Override
            public void onUpdateWeatherChanged(Context context, long updateWeatherTime) {
                weatherTask.setInterval(updateWeatherTime);
            }
        });
        TimedTaskManager.getInstance(context).addTask(context, weatherTask);
        TimedTaskManager.getInstance(context).addTask(context, locationTask);
    }

    @Override
    public void resetMainApp() {
        // The authorities are reloaded before the manager reset, so the city observer registers
        // again against the current ones.
        SDKContentProvider.AuthorityManager.getInstance(getContext()).reloadAuthorities(getContext());
        getCityWeatherManager().resetMianApp(true);
    }

    @Override
    public CityWeatherStorage getSDKCityWeatherStorage() {
        return storage;
    }
}
