/*
 * Responds to home-screen widget lifecycle broadcasts for this provider. It keeps a shared widget
 * count in step with additions and removals and asks the weather widget code to redraw. When the
 * first instance is enabled, it also starts the SDK's automatic updates and checks the current
 * city's weather: valid settings trigger a refresh, and otherwise an update is requested.
 */
package com.welnodor.sdk.lib.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

import unnamed.CityWeatherItem;
import unnamed.WeatherWidget;
import unnamed.WidgetCountManager;

public class WidgetProvider extends AppWidgetProvider {
    public String tag = WidgetProvider.class.getSimpleName();

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Subtracts the number of removed ids; a null array counts as zero, so nothing changes.
        WidgetCountManager.getInstance().adjustWidgetCount(-(appWidgetIds == null ? 0 : appWidgetIds.length));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        WeatherWidget.refreshAllWidgets(context);
        WeatherWidget.refreshAllWidgets(context);

        // The current city's weather is read synchronously right after auto-update starts; a null
        // result leaves the widgets as the earlier refreshes drew them.
        SDKContext.getInstance().startAutoUpdate();
        CityWeatherItem cwi = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync();
        if (cwi != null && cwi.settings.valid) {
            WeatherWidget.refreshAllWidgets(context);
        } else if (cwi != null) {
            SDKContext.getInstance().getCityWeatherManager().updateCityWeather(cwi);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class already routes update broadcasts to onUpdate, so an update action both
        // resets the count there and triggers the refresh below.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                    WeatherWidget.refreshAllWidgets(context);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The count is the number of this provider's widgets, whichever ids this update names.
        WidgetCountManager.getInstance().setWidgetCount(appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)).length);
    }
}
