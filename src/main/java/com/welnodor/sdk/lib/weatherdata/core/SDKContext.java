/*
 * Declares the weather SDK's services and holds its Context in a static field. initialize must run
 * first: it stores the context and hands LitePal the three entity classes. getInstance then
 * returns the implementation registered with ImplUtil. The nested CityWeatherStorage runs the
 * provider's query, insert, update and delete calls directly on the LitePal table named after
 * CityWeatherMiddleware.
 */
package com.welnodor.sdk.lib.weatherdata.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigUnit;
import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnit;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import org.litepal.LitePal;

import unnamed.CityWeatherItem;
import unnamed.SyncManager;
import unnamed.WeatherIconProvider;
import unnamed.WeatherUnitDefault;

/** Entry point of the weather SDK: its context, managers and city storage. */
public abstract class SDKContext {
    /**
     * Set only by initialize; getContext returns null before that.
     */
    private static Context sContext;

    /** Called from Application.attachBaseContext, before the providers are built. */
    public static void initialize(Context context, boolean debug) {
        sContext = context;
        LitePal.initialize(context, SDKConfigUnit.class, WeatherDataUnit.class, CityWeatherMiddleware.class);
    }

    public static SDKContext getInstance() {
        return ImplUtil.getInstance(SDKContext.class);
    }

    public static Context getContext() {
        return sContext;
    }

    public abstract CityWeatherManager getCityWeatherManager();

    public abstract SDKConfigManager getSDKConfig();

    /** Never null: a local-only manager stands until the app sets its own. */
    public abstract SyncManager getSDKSyncManager();

    public abstract void setSDKSyncManager(SyncManager syncManager);

    public abstract WeatherUnitDefault getWeatherUnitDefault();

    public abstract void setWeatherUnitDefault(WeatherUnitDefault unitDefault);

    public abstract WeatherDataUnitManager getWeatherConfig();

    public abstract WeatherIconProvider getWeatherIconProvider();

    /** Refreshes the current city and the located city at the configured intervals. */
    public abstract void startAutoUpdate();

    /** Reloads which app holds the data and re-registers the city observer there. */
    public abstract void resetMainApp();

    public abstract CityWeatherStorage getSDKCityWeatherStorage();

    /** The rows behind SDKContentProvider's CityWeather paths: table CityWeatherMiddleware. */
    public static class CityWeatherStorage {
        /**
         * The table name is the entity's simple class name, CityWeatherMiddleware.
         */
        private static final String TABLE = CityWeatherMiddleware.class.getSimpleName();

        public void init(Context context) {
            // Only opens the database, which creates it if needed, so later calls find it ready.
            LitePal.getDatabase();
        }

        public Cursor queryCities(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
            // The arguments pass straight to SQLiteDatabase.query, so selection and sort order
            // follow SQL rules, and the caller must close the returned cursor.
            return LitePal.getDatabase().query(TABLE, projection, selection, selectionArgs, groupBy, having, sortOrder);
        }

        /** cityid -1 stores a new city under its row id; the result is the stored item. */
        public CityWeatherItem insertCity(Context context, ContentValues values) {
            // fromValues sets cityId to -1 when the values have none, and that triggers the second
            // save below.
            CityWeatherMiddleware middleware = fromValues(values);
            middleware.save();
            // resetId runs after the first save, once the row has its id, and the second save
            // writes the change back.
            if (middleware.cityId < 0) {
                middleware.resetId();
                middleware.save();
            }
            return middleware.createCityWeather(context);
        }

        public int deleteCity(Context context, String selection, String[] selectionArgs) {
            // Returns the number of rows removed; as with SQLiteDatabase.delete, a null selection
            // removes every row.
            return LitePal.getDatabase().delete(TABLE, selection, selectionArgs);
        }

        /**
         * Writes the parts the flags name (updatecity, updateweather, updatecurrent). The located
         * city (cityid 0) is inserted when it is not stored yet, as the current city if there is none.
         */
        public int updateCity(Context context, ContentValues values, String selection, String[] selectionArgs) {
            // Only columns whose flag is true go into row; a missing or false flag leaves that
            // column as stored.
            ContentValues row = new ContentValues();
            if (Boolean.TRUE.equals(values.getAsBoolean(CityWeatherMiddleware.DB_COLUMN_UPDATA_CITY))) {
                row.put(CityWeatherMiddleware.DB_COLUMN_NAME_CITYDATA, values.getAsString(CityWeatherMiddleware.DB_COLUMN_NAME_CITYDATA));
            }
            if (Boolean.TRUE.equals(values.getAsBoolean(CityWeatherMiddleware.DB_COLUMN_UPDATA_WEATHER))) {
                row.put(CityWeatherMiddleware.DB_COLUMN_NAME_WEATHERDATA, values.getAsString(CityWeatherMiddleware.DB_COLUMN_NAME_WEATHERDATA));
            }
            if (Boolean.TRUE.equals(values.getAsBoolean(CityWeatherMiddleware.DB_COLUMN_UPDATA_CURRENT))) {
                row.put(CityWeatherMiddleware.DB_COLUMN_NAME_IS_CURRENT, values.getAsInteger(CityWeatherMiddleware.DB_COLUMN_NAME_IS_CURRENT));
            }
            SQLiteDatabase db = LitePal.getDatabase();
            // With no flags set nothing is written, but the matching rows are still counted, so a
            // located city that already exists is not inserted again.
            int count = row.size() > 0 ? db.update(TABLE, row, selection, selectionArgs) : countRows(db, selection, selectionArgs);
            Integer cityId = values.getAsInteger(CityWeatherMiddleware.DB_COLUMN_NAME_CITYID);
            // Only cityid 0 is inserted on a miss: a first location fix with cityid 0 and no
            // stored row is saved as a new row, while an update for any other missing id returns
            // 0.
            if (count == 0 && cityId != null && cityId == 0) {
                CityWeatherMiddleware located = fromValues(values);
                // with no current city yet, the located city becomes the current one
                if (countRows(db, CityWeatherMiddleware.DB_COLUMN_NAME_IS_CURRENT + "=?",
                        new String[]{String.valueOf(CityWeatherMiddleware.DB_VALUE_IS_CURRENT)}) == 0) {
                    // Otherwise the isCurrent given in the values, or not-current by default, is
                    // kept.
                    located.isCurrent = CityWeatherMiddleware.DB_VALUE_IS_CURRENT;
                }
                // Returns 1 or 0 so the result reads like an update count.
                return located.save() ? 1 : 0;
            }
            return count;
        }

        private int countRows(SQLiteDatabase db, String selection, String[] selectionArgs) {
            // Fetches only the id column because only the row count is needed; finally closes the
            // cursor even if getCount throws.
            Cursor cursor = db.query(TABLE, new String[]{"id"}, selection, selectionArgs, null, null, null);
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }

        private CityWeatherMiddleware fromValues(ContentValues values) {
            CityWeatherMiddleware middleware = new CityWeatherMiddleware();
            Integer cityId = values.getAsInteger(CityWeatherMiddleware.DB_COLUMN_NAME_CITYID);
            Integer isCurrent = values.getAsInteger(CityWeatherMiddleware.DB_COLUMN_NAME_IS_CURRENT);
            // A missing cityid becomes -1, which insertCity treats as a new city; a missing
            // isCurrent becomes not-current.
            middleware.cityId = cityId == null ? -1 : cityId;
            middleware.cityData = values.getAsString(CityWeatherMiddleware.DB_COLUMN_NAME_CITYDATA);
            middleware.weatherData = values.getAsString(CityWeatherMiddleware.DB_COLUMN_NAME_WEATHERDATA);
            middleware.isCurrent = isCurrent == null ? CityWeatherMiddleware.DB_VALUE_NOT_CURRENT : isCurrent;
            return middleware;
        }
    }
}
