/*
 * Checks that the current city's weather is refreshed on time ticks according to the auto-update
 * interval. A city is set as current, auto update starts against the stub server, and a first tick
 * loads weather. The timed task's last run is then moved back 31 minutes: a tick under the
 * configured interval must not refresh, and a tick after the interval drops to 30 minutes must
 * refresh. The server stops in finally.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import unnamed.TimedTaskManager;

import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class TickAutoUpdateTest {

    /**
     * Sends one time tick, waits 500, then polls up to 50 × 100 until the item has settings with
     * updateTime above after. It returns the last item read even when the condition never holds.
     * With Long.MAX_VALUE it never holds, so it waits the full time and returns whatever is
     * current.
     */
    static CityWeatherItem tickAndRead(CityWeatherManager manager, long after) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.run(500);
        CityWeatherItem item = manager.getCurrentCityWeatherSync();
        for (int i = 0; i < 50 && (item.settings == null || item.settings.updateTime <= after); i++) {
            Host.run(100);
            item = manager.getCurrentCityWeatherSync();
        }
        return item;
    }

    @Test
    public void theCurrentCityIsRefreshedAtTheSetInterval() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CityWeatherManager manager = CityWeatherManager.getInstance();
        CityInfo2 city = new CityInfo2(app, false);
        city.latitude = 40.71;
        city.longitude = -74.01;
        // The city must be current before auto update starts, because the refresh applies to the
        // current city.
        manager.setCurrentCityWeatherSync(manager.addCityWeatherSync(city));
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            SDKContext.getInstance().startAutoUpdate();
            CityWeatherItem first = tickAndRead(manager, 0);
            assertTrue(first.settings.valid);

            TimedTaskManager.TimedTask task = null;
            for (TimedTaskManager.TimedTask t : TimedTaskManager.getInstance(app).tasks) {
                // If no task has this key, task stays null and the next line fails.
                if ("sdk_auto_update_weather".equals(t.getKey())) task = t;
            }
            // Moving lastRunTime back stands for 31 elapsed minutes without waiting for them.
            task.lastRunTime -= 31 * 60000L; // 31 minutes pass
            // An unchanged updateTime shows that 31 minutes is short of the configured interval.
            assertEquals(first.settings.updateTime, tickAndRead(manager, Long.MAX_VALUE).settings.updateTime);
            // At 30 minutes the 31 elapsed minutes are enough, so the next tick must produce a
            // newer updateTime.
            SDKContext.getInstance().getSDKConfig().setAutoUpdateWeatherConfig(app, 30 * 60000L);
            assertTrue(tickAndRead(manager, first.settings.updateTime).settings.updateTime > first.settings.updateTime);
        } finally {
            server.stop();
        }
    }
}
