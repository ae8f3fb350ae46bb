package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.location.Address;
import android.view.View;

import com.welnodor.sdk.WeatherApplication;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;
import com.welnodor.sdk.lib.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Collections;
import java.util.Locale;

import unnamed.CityWeatherItem;
import unnamed.WeatherWidget;
import unnamed.WidgetCountManager;
import weatherserver.WeatherServer;

@RunWith(HostRunner.class)
public class WidgetTest {

    @Test
    public void widgetShowsCurrentCityAndStopsRefreshWhenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address paris = new Address(Locale.US);
        paris.setLocality("Paris");
        shadowOf(GeoLocationManager.getInstance().geocoder).setFromLocation(Collections.singletonList(paris));
        Host.giveLocation(48.8566, 2.3522);
        Host.grantLocation();
        CityWeatherManager.getInstance().updateLocationCityWeather(true, null); // no server: the city without weather
        NotifyServiceTest.waitFor(() -> CityWeatherManager.getInstance().getCurrentCityWeatherSync() != null);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_weather);
        assertEquals(1, WidgetCountManager.getInstance().widgetCount);
        assertNotNull(((WeatherApplication) app).widgetRefreshTask);
        WeatherWidget.refreshAllWidgets(app);
        View v = widgets.getViewFor(id);
        assertFalse(NotifyServiceTest.text(v, R.id.date).isEmpty());
        assertEquals("", NotifyServiceTest.text(v, R.id.high));

        WeatherServer server = WeatherServer.start(WeatherServer.DEFAULT_PORT);
        try {
            WeatherWidget.refreshAllWidgets(app); // still no weather: the widget asks for it
            NotifyServiceTest.waitFor(() -> CityWeatherManager.getInstance().getCurrentCityWeatherSync().settings.valid);
        } finally {
            server.stop();
        }
        WeatherWidget.refreshAllWidgets(app);
        CityWeatherItem cur = CityWeatherManager.getInstance().getCurrentCityWeatherSync();
        v = widgets.getViewFor(id);
        assertEquals("Paris", NotifyServiceTest.text(v, R.id.address));
        assertEquals(cur.settings.dailyForecasts.get(0).dayTime.getHighTemp(app) + "°", NotifyServiceTest.text(v, R.id.high));
        assertEquals(cur.settings.current.getWeatherText(app), NotifyServiceTest.text(v, R.id.condition));
        v.findViewById(R.id.widgetlayout).performClick();
        assertEquals("com.welnodor.sdk.lib.widget.click.rootview", shadowOf(app).getNextStartedActivity().getAction());

        new WidgetProvider().onDeleted(app, new int[]{id});
        assertEquals(0, WidgetCountManager.getInstance().widgetCount);
        assertNull(((WeatherApplication) app).widgetRefreshTask);
    }
}
