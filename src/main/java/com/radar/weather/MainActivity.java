/*
 * Builds the base RemoteViews for the home-screen widget from the widget_weather layout in this
 * app's package.
 */
package com.radar.weather;

import android.content.Context;
import android.widget.RemoteViews;

import com.radar.weather.lite.R;

/**
 * Supplies the home-screen widget's base layout; WeatherWidget reaches it by reflection, by this
 * name, with a no-argument constructor.
 */
public class MainActivity {

    public RemoteViews getBaseRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_weather);
    }
}
