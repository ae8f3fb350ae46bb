package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.welnodor.sdk.lib.widget.WidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.WeatherData;
import unnamed.WeatherWidget;
import unnamed.WidgetCountManager;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRulesTest {

    @Test
    public void countFollowsTheWidgetsNotTheUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int[] ids = widgets.createWidgets(WidgetProvider.class, R.layout.widget_weather, 2);
        WidgetProvider provider = new WidgetProvider();
        provider.onUpdate(app, manager, ids);
        provider.onUpdate(app, manager, ids);
        assertEquals(2, WidgetCountManager.getInstance().widgetCount);
        provider.onDeleted(app, new int[]{ids[0]});
        assertEquals(1, WidgetCountManager.getInstance().widgetCount);
        provider.onDeleted(app, new int[]{ids[1], ids[1]});
        assertEquals(0, WidgetCountManager.getInstance().widgetCount);
    }

    @Test
    public void oneDigitNegativeTemperatureHasNoGap() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherData w = new WeatherData(app);
        w.current.temperature = -5;
        RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.widget_weather);
        new WeatherWidget().updateTemperatureImages(app, views, w);
        View v = views.apply(app, new FrameLayout(app));
        int blank = width(v, R.id.temp1_image);
        assertTrue(width(v, R.id.temp2_image) > blank); // "-" right before the digit
        assertTrue(width(v, R.id.temp3_image) > blank);
        assertTrue(width(v, R.id.temp4_image) > blank);
    }

    static int width(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }
}
