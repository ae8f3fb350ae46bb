package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnodor.sdk.lib.basewidget.service.NotificationService;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityWeatherItem;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class NotifyServiceTest {

    @Test
    public void ongoingNotificationShowsCurrentCity() throws Exception {
        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
            NotificationService svc = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
            View noData = shadowOf(svc).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            assertNull(noData.findViewById(R.id.tv_temp));

            Host.giveLocation(48.8566, 2.3522);
            Host.grantLocation();
            CityWeatherManager.getInstance().updateLocationCityWeather(true, null);
            Host.run(3000);
            CityWeatherItem cur = CityWeatherManager.getInstance().getCurrentCityWeatherSync();
            System.out.println("PROBE cur=" + cur + " name=" + (cur == null ? null : cur.city.name + "/" + cur.city.cityName + " pinned=" + cur.pinned + " idx=" + cur.index));
            assertNotNull(cur);
            Host.run(500);
            Notification n = shadowOf(svc).getLastForegroundNotification();
            assertEquals(849, shadowOf(svc).getLastForegroundNotificationId());
            View v = n.contentView.apply(app, new FrameLayout(app));
            assertEquals(String.valueOf(cur.settings.current.getTemperature(app)), ((TextView) v.findViewById(R.id.tv_temp)).getText().toString());
            assertEquals(cur.settings.current.getWeatherText(app), ((TextView) v.findViewById(R.id.tv_text)).getText().toString());
            System.out.println("PROBE text=" + cur.settings.current.getWeatherText(app) + " addr=" + ((TextView) v.findViewById(R.id.tv_address)).getText());
        } finally {
            server.stop();
        }
    }
}
