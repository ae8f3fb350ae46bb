/*
 * A lazily built singleton reads each row of a city cursor into a CityWeatherMiddleware and has it
 * build the CityWeatherItem.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;

import java.util.ArrayList;
import java.util.List;

/** Turns SDKContentProvider's city rows into CityWeatherItems (a null cursor gives an empty list). */
public class CityWeatherParser {
    private static volatile CityWeatherParser instance;

    /**
     * Double-checked locking on a volatile field creates one parser on first use; the context is
     * not used.
     */
    public static CityWeatherParser getInstance(Context context) {
        if (instance == null) {
            synchronized (CityWeatherParser.class) {
                if (instance == null) {
                    instance = new CityWeatherParser();
                }
            }
        }
        return instance;
    }

    public List<CityWeatherItem> parseCities(Context context, Cursor cursor) {
        List<CityWeatherItem> cities = new ArrayList<>();
        if (cursor == null) {
            return cities;
        }
        try {
            // Reads from the cursor's current position onward; a fresh cursor starts before the
            // first row, so every row is read.
            while (cursor.moveToNext()) {
                CityWeatherMiddleware middleware = new CityWeatherMiddleware();
                middleware.cityId = cursor.getInt(cursor.getColumnIndex(CityWeatherMiddleware.DB_COLUMN_NAME_CITYID));
                middleware.cityData = cursor.getString(cursor.getColumnIndex(CityWeatherMiddleware.DB_COLUMN_NAME_CITYDATA));
                middleware.weatherData = cursor.getString(cursor.getColumnIndex(CityWeatherMiddleware.DB_COLUMN_NAME_WEATHERDATA));
                // isCurrent is copied as the stored int, not converted to a boolean.
                middleware.isCurrent = cursor.getInt(cursor.getColumnIndex(CityWeatherMiddleware.DB_COLUMN_NAME_IS_CURRENT));
                cities.add(middleware.createCityWeather(context));
            }
        } finally {
            // The cursor is closed even if a row throws, so callers must not use it afterwards.
            cursor.close();
        }
        return cities;
    }
}
