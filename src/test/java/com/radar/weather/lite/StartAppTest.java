/*
 * Checks the state that application start leaves before the test touches anything. This covers the
 * service started at launch, the cleared first-open flag, the default units, the auto-update
 * interval, the scheduled widget task, the notification event listener and the fragment held for
 * the main screen. Nothing is called here; every assertion reads state produced during start-up.
 */
package com.radar.weather.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.welnodor.sdk.lib.basewidget.pop.receiver.NotificationEventReceiver;
import com.welnodor.sdk.lib.basewidget.service.NotificationService;
import com.welnodor.sdk.lib.common_library.weather5.main.MainFragment;
import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppBootstrap;
import unnamed.AppPrefs;
import unnamed.FragmentHolder;
import unnamed.TimedTaskManager;

@RunWith(HostRunner.class)
public class StartAppTest {

    @Test
    public void firstStartRunsEveryStep() {
        Application app = RuntimeEnvironment.getApplication();
        // No started service has been taken from the queue before this read, so the notification
        // service is the first one started.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(AppPrefs.isMainAppFirstOpen(app));
        WeatherDataUnitManager units = WeatherDataUnitManager.getInstance();
        assertEquals("℃", units.getTempUnit());
        assertEquals("mph", units.getSpeedUnit());
        assertEquals("kPa", units.getPresUnit());
        assertEquals("mm", SDKContext.getInstance().getWeatherUnitDefault().getPrecipitationUnit(app));
        // 3 × 3600000 ms = 10,800,000 ms, which is three hours between weather updates.
        assertEquals(3 * 3600000L, new SDKContentProvider.WeatherDataAccessor(app).getConfig(app).getUpdateWeatherTime());
        // AppBootstrap.widgetTask must already be in the timed-task list when start-up ends.
        assertTrue(TimedTaskManager.getInstance(app).tasks.contains(AppBootstrap.widgetTask));
        // The check is by identity: the application object itself is the registered listener.
        assertSame(app, NotificationEventReceiver.listener);
        assertTrue(FragmentHolder.getInstance().getFragment() instanceof MainFragment);
    }
}
