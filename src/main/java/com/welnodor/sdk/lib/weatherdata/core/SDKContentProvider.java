/*
 * Exposes one app's weather data to a group of cooperating apps through a ContentProvider with
 * three resources: a city-weather list, a single weather-unit record and an SDK config record.
 * query, insert, update and delete pick an action code with the UriMatcher built in onCreate; that
 * matcher and the authority are null until onCreate runs. City rows go through the
 * SDKCityWeatherStorage, while unit and config rows use the LitePal database directly. After a
 * write the provider notifies observers on per-authority URIs. When it runs as the main app, or
 * for a write not marked self, it also wakes every known app's awake provider and broadcasts a
 * sync intent. AuthorityManager is a singleton holding the main, current and all-app authorities,
 * and WeatherDataAccessor is the client side that builds ContentValues, picks an authority and
 * parses cursors.
 */
package com.welnodor.sdk.lib.weatherdata.core;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigManager;
import com.welnodor.sdk.lib.weatherdata.core.config.SDKConfigUnit;
import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnit;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataUnitManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import unnamed.SdkAppInfo;
import unnamed.CityWeatherParser;
import unnamed.CityWeatherItem;

public class SDKContentProvider extends ContentProvider {
    /**
     * Both tables are queried by these simple class names through SQLiteQueryBuilder, so they must
     * match the names of the tables holding SDKConfigUnit and WeatherDataUnit rows.
     */
    public final String configTableName = SDKConfigUnit.class.getSimpleName();
    public final String weatherTableName = WeatherDataUnit.class.getSimpleName();
    /**
     * Fetched from LitePal in the constructor; query checks isOpen before reading the config or
     * unit table, but city queries never touch this handle.
     */
    public SQLiteDatabase database = null;
    /**
     * These codes are UriMatcher codes registered in onCreate; several paths share one code, so
     * aliases reach the same branch.
     */
    private static final int ACTION_CITIY_INSERT = 0; //插入城市
    private static final int ACTION_CITIY_DELETE = 1; //删除城市
    private static final int ACTION_CITIY_UPDATE = 2; //更新城市天气
    private static final int ACTION_CITIY_QUERY  = 3; //查询城市列表

    private static final int ACTION_UNITCONFIG_QUERY = 4; //查询单位列表
    private static final int ACTION_UNITCONFIG_INSERT = 5; //插入单位

    private static final int ACTION_SDKCONFIG_QUERY = 6; //查询配置
    private static final int ACTION_SDKCONFIG_INSERT = 7; //插入配置

    public UriMatcher uriMatcher;
    /**
     * Holds the main app's authority, not necessarily this package's, so only URIs under the main
     * app's authority string ever match.
     */
    public AuthorityManager.AuthorityInfo authority = null;

    /**
     * Runs before onCreate, so the database is fetched early while the authority is filled in
     * later by onCreate.
     */
    public SDKContentProvider() {
        database = LitePal.getDatabase();
        authority = null;
    }
    /**
     * Queries each known app's awake URI, which makes Android start that app's provider process so
     * it can pick up the change.
     */
    public final void notifyAuthorities(Context context) {
        WeatherDataAccessor accessor = new WeatherDataAccessor(context);
        accessor.notifyAllAuthorities(context);
    }

    @Override
    public boolean onCreate() {
        // The singleton is obtained first because the next line reads its context.
        SDKContext.getInstance();
        // The authority is the main app's package plus ".SDKContentProvider", so all paths below
        // are registered under that name; a URI with any other authority gets NO_MATCH and every
        // operation returns null or -1.
        authority = AuthorityManager.getInstance(SDKContext.getContext()).getMainAuthority();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority.authority, "CityWeather/insert", ACTION_CITIY_INSERT);
        uriMatcher.addURI(authority.authority, "CityWeather/delete", ACTION_CITIY_DELETE);
        // Alias path for delete; both paths map to ACTION_CITIY_DELETE.
        uriMatcher.addURI(authority.authority, "CityWeather/deleteCityWeather", ACTION_CITIY_DELETE);
        uriMatcher.addURI(authority.authority, "CityWeather/update", ACTION_CITIY_UPDATE);
        uriMatcher.addURI(authority.authority, "CityWeather/query", ACTION_CITIY_QUERY);

        uriMatcher.addURI(authority.authority, "UnitConfig/query", ACTION_UNITCONFIG_QUERY);
        uriMatcher.addURI(authority.authority, "UnitConfig/insert", ACTION_UNITCONFIG_INSERT);

        uriMatcher.addURI(authority.authority, "SDKConfig/query", ACTION_SDKCONFIG_QUERY);
        // Each config action is reachable under both the SDKConfig and SDKConfigManager prefixes.
        uriMatcher.addURI(authority.authority, "SDKConfigManager/query", ACTION_SDKCONFIG_QUERY);
        uriMatcher.addURI(authority.authority, "SDKConfig/insert", ACTION_SDKCONFIG_INSERT);
        uriMatcher.addURI(authority.authority, "SDKConfigManager/insert", ACTION_SDKCONFIG_INSERT);

        // The city storage is initialised here, so city queries and writes depend on onCreate
        // having run.
        SDKContext.getInstance().getSDKCityWeatherStorage().init(SDKContext.getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Only CityWeather/query returns a directory MIME type; every other code, NO_MATCH
        // included, reports a single item.
        int sign = uriMatcher.match(uri);
        if(sign != ACTION_CITIY_QUERY){
            return "vnd.android.cursor.item/vnd." + authority.authority;
        }
        return "vnd.android.cursor.dir/vnd." + authority.authority;
    }

    /**
     * Copies storage rows into a six-column MatrixCursor and closes the source. A null source, or
     * one with no rows, yields null rather than an empty cursor, so an empty city list reaches
     * callers as null.
     */
    public final Cursor convertCityCursor(Cursor oldCursor){
        if(oldCursor == null){
            return null;
        }
        if(oldCursor.moveToFirst() == false){
            oldCursor.close();
            return null;
        }

        String columnsCity[] = {
                "cityid",
                "citydata",
                "citydatares",
                "weatherdata",
                "weatherdatares",
                "iscurrent"
        };
        MatrixCursor newCursor = new MatrixCursor(columnsCity);

        do {
            // The source rows must contain cityid, citydata, weatherdata and iscurrent whatever
            // projection the caller passed, because that projection is forwarded to queryCities
            // unchanged.
            int cityid = oldCursor.getInt(oldCursor.getColumnIndex("cityid"));

            String citydataReserve = oldCursor.getString(oldCursor.getColumnIndex("citydata"));
            // The returned cursor carries each value twice, once under its own column and once
            // under the matching "res" column, so readers of either column get the same text.
            String citydata = citydataReserve;

            String weatherDataReserve = oldCursor.getString(oldCursor.getColumnIndex("weatherdata"));
            String weatherData = weatherDataReserve;

            int iscurrent = oldCursor.getInt(oldCursor.getColumnIndex("iscurrent"));

            newCursor.addRow(new Object[]{
                    cityid,
                    citydata,
                    citydataReserve,
                    weatherData,
                    weatherDataReserve,
                    iscurrent
            });
        }while (oldCursor.moveToNext());

        // Closed here because the MatrixCursor already holds copied values and the caller never
        // sees the source.
        if (!oldCursor.isClosed()) {
            oldCursor.close();
        }
        return newCursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        // getMainAppInfo must return non-null on every query, since toString is called on its
        // result before the URI is matched.
        String idTxt = SDKContext.getInstance().getSDKSyncManager().getMainAppInfo(getContext()).toString();
        String log = "------APP_id---- " + idTxt;

        Cursor outputCursor = null;
        int sign = uriMatcher.match(uri);
        switch (sign) {
            case ACTION_SDKCONFIG_QUERY:
                if(database.isOpen()){
                    // Config rows are returned as stored, with the caller's projection, selection
                    // and sort order.
                    outputCursor = queryTable(configTableName, projection, selection, selectionArgs, sortOrder);
                }
                break;
            case ACTION_UNITCONFIG_QUERY:
                if(database.isOpen()){
                    // Unit rows are collapsed to one row by convertWeatherCursor, so the caller's
                    // projection only limits which stored columns are read.
                    Cursor oriCursor = queryTable(weatherTableName, projection, selection, selectionArgs, sortOrder);
                    outputCursor = convertWeatherCursor(oriCursor);
                }
                break;
            case ACTION_CITIY_QUERY:
                // City queries skip the isOpen check and pass no group-by or having clause to the
                // storage.
                outputCursor = convertCityCursor(SDKContext.getInstance().getSDKCityWeatherStorage()
                        .queryCities(projection, selection, selectionArgs, null, null, sortOrder));
                break;
            default:
                String logis = "uri不匹配" + uri;
                // Unmatched URIs return null instead of throwing.
                return null;
        }
        return outputCursor;
    }

    /**
     * Strict mode has SQLiteQueryBuilder check that the caller's selection compiles as a single
     * expression before the query runs.
     */
    private Cursor queryTable(String table, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        builder.setStrict(true);
        return builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Always returns exactly one row, with each value written under both its current and its _OLD
     * column name. The loop overwrites the variables on every row, so only the last row survives:
     * rows with temp "a" then "b" give temp "b" and temp_old "b". An empty source gives empty
     * strings and updateTime 0. A null source returns null.
     */
    public final Cursor convertWeatherCursor(Cursor oriCursor) {
        if(oriCursor == null){
            return null;
        }

        String columnsWeather[] = {
                WeatherDataUnit.DB_COLUMN_NAME_SPEED, WeatherDataUnit.DB_COLUMN_NAME_SPEED_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_TEMP, WeatherDataUnit.DB_COLUMN_NAME_TEMP_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_DISTANCE, WeatherDataUnit.DB_COLUMN_NAME_DISTANCE_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_PRES, WeatherDataUnit.DB_COLUMN_NAME_PRES_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_PREC, WeatherDataUnit.DB_COLUMN_NAME_PREC_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24, WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24_OLD,
                WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME
        };

        String speed = "", temp = "", distance = "", pres = "", prec = "", clock = "";
        long updateTime = 0l;
        if(oriCursor.moveToFirst()){
            do{
                speed = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_SPEED));
                temp = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_TEMP));
                distance = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_DISTANCE));
                pres = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_PRES));
                prec = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_PREC));
                clock = oriCursor.getString(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24));
                updateTime = oriCursor.getLong(oriCursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME));

            }while (oriCursor.moveToNext());
        }
        // The source is closed once its values are copied, so the returned MatrixCursor holds no
        // database resources.
        if (!oriCursor.isClosed()) {
            oriCursor.close();
        }

        MatrixCursor matrixCursor = new MatrixCursor(columnsWeather);
        matrixCursor.addRow(new Object[]{
                speed, speed, 
                temp, temp, 
                distance, distance, 
                pres, pres, 
                prec, prec, 
                clock, clock, 
                updateTime});
        return matrixCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String logtxt = "insert:" + uri;
        switch (uriMatcher.match(uri)) {
            case ACTION_CITIY_INSERT:
                CityWeatherItem weatherItem = null;
                // The storage must return an item here, because its index builds both the
                // notification URI and the returned URI.
                weatherItem = SDKContext.getInstance().getSDKCityWeatherStorage().insertCity(getContext(), values);
                getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(authority.cityInsertUri, weatherItem.index), null);
                // The containsKey check keeps a missing flag from being unboxed as null; when the
                // flag is true, observers of the update URI also learn the new city's index.
                if(values.containsKey("updateweather") && values.getAsBoolean("updateweather")){
                    getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(authority.cityUpdateUri, weatherItem.index), null);
                }
                AuthorityManager authorityManager = AuthorityManager.getInstance(getContext());
                // Only the main app wakes the other apps and broadcasts the data sync, so a write
                // made in a non-main package notifies local observers only.
                if(authorityManager.isCurrentMain(getContext())){
                    notifyAuthorities(getContext());
                    getContext().sendBroadcast(createSyncIntent("com.welnodor.sdk.lib.weatherdata.sync.Data"));
                }
                return ContentUris.withAppendedId(uri, weatherItem.index);
            case ACTION_UNITCONFIG_INSERT:
                // Keys missing from values leave those unit fields null, and updateTime is set
                // only when present, so otherwise it keeps WeatherDataUnit's default.
                WeatherDataUnit unit = new WeatherDataUnit();
                unit.setSpeed(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_SPEED));
                unit.setClock(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24));
                unit.setDistance(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_DISTANCE));
                unit.setPrec(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_PREC));
                unit.setPres(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_PRES));
                unit.setTemp(values.getAsString(WeatherDataUnit.DB_COLUMN_NAME_TEMP));
                if(values.containsKey(WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME)){
                    unit.setUpdateTime(values.getAsLong(WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME));
                }
                String log = "result:" + unit.saveOrUpdate();
                // Observers of the unit URI are notified whether or not saveOrUpdate reported
                // success.
                getContext().getContentResolver().notifyChange(authority.unitUri, null);
                // IS_SELF must be present, because getAsBoolean returns null for a missing key and
                // the negation unboxes it; saveWeatherUnit and saveConfig always send it.
                if(!values.getAsBoolean(WeatherDataUnit.IS_SELF)){
                    notifyAuthorities(getContext());
                    getContext().sendBroadcast(createSyncIntent("com.welnodor.sdk.lib.weatherdata.sync.WeatherUnit"));
                    // A write from another app (IS_SELF false) is pushed to all apps, broadcast,
                    // and reloaded into WeatherDataUnitManager.
                    WeatherDataUnitManager.getInstance().refreshWeatherUnit();
                }
                // Returns 0 as the id because the unit is a single record and no row id is
                // tracked.
                return ContentUris.withAppendedId(uri, 0);
            case ACTION_SDKCONFIG_INSERT:
                SDKConfigUnit config = new SDKConfigUnit();
                config.setAutoLocationTime(values.getAsLong(SDKConfigUnit.DB_COLUMN_NAME_AOTU_LOCATION_TIME));
                config.setUpdateWeatherTime(values.getAsLong(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_WEATHER_IIME));
                config.setUpdateTime(values.getAsLong(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_IIME));
                String log2 = "save time:" + config.getUpdateTime();
                String log3 = "result:" + config.saveOrUpdate();
                getContext().getContentResolver().notifyChange(authority.configUri, null);
                // Same rule as the unit branch: only writes with IS_SELF false spread to other
                // apps and refresh SDKConfigManager.
                if(!values.getAsBoolean(WeatherDataUnit.IS_SELF)){
                    notifyAuthorities(getContext());
                    getContext().sendBroadcast(createSyncIntent("com.welnodor.sdk.lib.weatherdata.sync.SDKConfigManager"));
                    SDKConfigManager.getInstance().refreshSDKConfigUnit();
                }
                return ContentUris.withAppendedId(uri, 0);
        }
        String logis = "uri不匹配" + uri;
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String logtxt = "deleteCityWeather:" + uri;
        switch (uriMatcher.match(uri)) {
            case ACTION_CITIY_DELETE:
            case 9:
                int cityid = -1;
                int num = -1;
                num = SDKContext.getInstance().getSDKCityWeatherStorage().deleteCity(getContext(), selection, selectionArgs);
                // Observers are told only when rows were removed; with an unparseable argument the
                // appended id is -1.
                if(num > 0){
                    if(selectionArgs != null && selectionArgs.length > 0){
                        try{
                            cityid = Integer.parseInt(selectionArgs[0]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(authority.cityDeleteUri, cityid), null);
                }
                // The sync broadcast to other apps happens on the main app even when no row was
                // deleted.
                AuthorityManager authorityManager = AuthorityManager.getInstance(getContext());
                if(authorityManager.isCurrentMain(getContext())){
                    notifyAuthorities(getContext());
                    getContext().sendBroadcast(createSyncIntent("com.welnodor.sdk.lib.weatherdata.sync.Data"));
                }
                return cityid;
        }
        String logis = "uri不匹配" + uri;
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String logtxt = "update:" + uri;
        switch (uriMatcher.match(uri)) {
            case ACTION_CITIY_UPDATE:
                int max_num = -1;
                boolean includeCity = false;
                if(values.containsKey("updateweather")){
                    boolean needUpdate = values.getAsBoolean("updateweather");
                }
                // A missing flag counts as false, so by default the notification carries the plain
                // id.
                if(values.containsKey("updatecity")){
                    includeCity = values.getAsBoolean("updatecity");
                }
                boolean updateCurrentCity = false;
                if(values.containsKey("updatecurrent")){
                    updateCurrentCity = values.getAsBoolean("updatecurrent");
                }

                int num = SDKContext.getInstance().getSDKCityWeatherStorage().updateCity(getContext(), values, selection, selectionArgs);
                if(num <= 0){
                    return -1;
                }
                int cityid = -2;
                if(selectionArgs != null && selectionArgs.length > 0){
                    try{
                        cityid = Integer.parseInt(selectionArgs[0]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // -(id + 1) tells observers that the city or the current flag changed
                if(!includeCity && !updateCurrentCity){
                    max_num = cityid;
                }else {
                    // Example: city 5 updated with updatecity true gives max_num -6, so observers
                    // receive ".../CityWeather/update/-6"; with both flags false they receive
                    // ".../5".
                    max_num = -cityid - 1;
                }
                getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(authority.cityUpdateUri, max_num), null);
                AuthorityManager authorityManager = AuthorityManager.getInstance(getContext());
                if(authorityManager.isCurrentMain(getContext())){
                    notifyAuthorities(getContext());
                    getContext().sendBroadcast(createSyncIntent("com.welnodor.sdk.lib.weatherdata.sync.Data"));
                }
                return cityid;
        }
        String logis = "uri不匹配" + uri;
        return -1;
    }
    /**
     * Adds the group id so receivers can tell which app group sent the sync.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps that are in the stopped state,
     * and setFlags replaces any flags set earlier.
     */
    public Intent createSyncIntent(final String action){
        Intent intent = new Intent(action);
        intent.putExtra("groupId", SDKContext.getInstance().getSDKSyncManager().getGroupId(getContext()));
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return intent;
    }

    /**
     * Process-wide singleton: the main authority is fixed when the instance is built, while the
     * current authority and the app list are rebuilt by reloadAuthorities.
     */
    public static class AuthorityManager {
        public List<AuthorityInfo> authorities = new ArrayList<>();
        public AuthorityInfo mainAuthority;
        public AuthorityInfo currentAuthority;
        public static volatile AuthorityManager instance;
        public AuthorityManager(Context context){
            String idTxt = SDKContext.getInstance().getSDKSyncManager().getMainAppInfo(context).packageName;
            // The main authority comes from the main app info at construction and is not rebuilt
            // by reloadAuthorities.
            mainAuthority = new AuthorityInfo(SDKContext.getInstance().getSDKSyncManager().getMainAppInfo(context).packageName);
            reloadAuthorities(context);
        }

        /**
         * Double-checked locking on a volatile field; only the first caller's context is used to
         * build the instance.
         */
        public final static AuthorityManager getInstance(Context context) {
                if (instance == null) {
                    synchronized (AuthorityManager.class) {
                        if (instance == null) {
                            instance = new AuthorityManager(context);
                        }
                    }
                }
            return instance;
        }

        /**
         * Compares package names, so two separately built AuthorityInfo objects for one package
         * count as the same; it returns false while either side is null.
         */
        public boolean isCurrentMain(Context context){
            if(mainAuthority != null && currentAuthority != null){
                return TextUtils.equals(currentAuthority.packageName, mainAuthority.packageName);
            }
            return false;
        }

        public AuthorityInfo getCurrentAuthority(){
            return currentAuthority;
        }

        /**
         * Synchronized so two reloads cannot interleave, but readers of currentAuthority and
         * authorities do not take this lock. With no current app info, it falls back to this
         * process's own package.
         */
        public synchronized void reloadAuthorities(Context context){
            SdkAppInfo current = SDKContext.getInstance().getSDKSyncManager().getCurrentAppInfo(context);
            String mPackageName = current == null ? context.getPackageName() : current.packageName;
            currentAuthority = new AuthorityInfo(mPackageName);

            List<SdkAppInfo> sdkInfoList = SDKContext.getInstance().getSDKSyncManager().getAppInfoList(context);
            authorities.clear();
            // A null or empty app list leaves the authority list empty, so notifyAllAuthorities
            // wakes nobody.
            if(sdkInfoList == null || sdkInfoList.size() == 0){
                return;
            }
            for(SdkAppInfo item: sdkInfoList){
                String ss = item.packageName;
                authorities.add(new AuthorityInfo(item.packageName));
            }
        }

        /**
         * Returns a copy so callers iterating it are not disturbed by a reload that clears and
         * refills the list.
         */
        public List<AuthorityInfo> getAuthorities() {
            return new ArrayList<>(authorities);
        }

        public AuthorityInfo getMainAuthority(){
            return mainAuthority;
        }

        public static class AuthorityInfo{
            public String packageName;
            public String authority;
            public Uri awakeUri;
            public Uri rootUri;
            public Uri cityDeleteUri;
            public Uri cityInsertUri;
            public Uri cityUri;
            public Uri cityQueryUri;
            public Uri cityUpdateUri;
            public Uri configUri;
            public Uri configQueryUri;
            public Uri configInsertUri;
            public Uri unitUri;
            public Uri unitQueryUri;
            public Uri unitInsertUri;
            public AuthorityInfo(String privider) {
                this.packageName = privider;
                this.authority = packageName + ".SDKContentProvider";
                String s = "----mAuthority---- " + authority;

                awakeUri = Uri.parse("content://" + packageName + ".AwakeContentProvider");
                rootUri = Uri.parse("content://" + authority + "/");
                cityDeleteUri = Uri.parse("content://" + authority + "/CityWeather/delete");
                cityInsertUri = Uri.parse("content://" + authority + "/CityWeather/insert");
                cityUri = Uri.parse("content://" + authority + "/CityWeather");
                cityQueryUri = Uri.parse("content://" + authority + "/CityWeather/query");
                cityUpdateUri = Uri.parse("content://" + authority + "/CityWeather/update");

                configUri = Uri.parse("content://" + authority + "/SDKConfig");
                configQueryUri = Uri.parse("content://" + authority + "/SDKConfig/query");
                configInsertUri = Uri.parse("content://" + authority + "/SDKConfig/insert");

                // The bare unit and config URIs match no registered path; the provider uses them
                // only as notification URIs after inserts.
                unitUri = Uri.parse("content://" + authority + "/UnitConfig");
                unitQueryUri = Uri.parse("content://" + authority + "/UnitConfig/query");
                unitInsertUri = Uri.parse("content://" + authority + "/UnitConfig/insert");
            }

            @Override
            public boolean equals(Object o) {
                if(o instanceof AuthorityInfo){
                    return TextUtils.equals(((AuthorityInfo) o).packageName, packageName);
                }
                return false;
            }

            @Override
            public String toString() {
                return packageName;
            }
        }
    }
    /**
     * Client side of the provider: every call goes through ContentResolver, so the target may be
     * another app's provider; the constructor keeps no state.
     */
    public static class WeatherDataAccessor {
        public WeatherDataAccessor(Context context) {
        }

        public void notifyAllAuthorities(Context context) {
            List<AuthorityManager.AuthorityInfo> authorities = AuthorityManager.getInstance(context).getAuthorities();
            for(AuthorityManager.AuthorityInfo info: authorities){
                if(info == null){
                    continue;
                }
                // Only the side effect of starting the provider matters here; the returned cursor
                // is not read.
                context.getContentResolver().query(info.awakeUri, null, null, null, null);
            }
        }

        /**
         * Returns false when the item is null or already a current city. Cities earlier in the
         * current list than the match have already been unpinned by then. Otherwise it unpins
         * every other current city and pins the target. Each updateCity passes includeCity and
         * includeCurrentCity true, so observers receive the negative id form.
         */
        public boolean setCurrentCity(Context context, CityWeatherItem item) {
            if(item == null){
                return false;
            }

            List<CityWeatherItem> currents = queryCurrentCities(context, true);
            CityWeatherItem find_current = getCityById(context, item.index);
            // Prefers the stored copy found by index, falling back to the caller's object when the
            // city is not stored.
            find_current = find_current == null ? item: find_current;

            if(currents != null && currents.size() >= 0){
                for (CityWeatherItem city : currents) {
                    if(find_current.equals(city)){
                        return false;
                    }else{
                        city.pinned = false;
                        updateCity(context, city, true, false, true);
                    }
                }
            }

            find_current.pinned = true;
            updateCity(context, find_current, true, false, true);
            
            return true;
        }
        /**
         * Returns the first row whose iscurrent is 1, or null when there is none.
         */
        public CityWeatherItem getCurrentCity(Context context) {
            List<CityWeatherItem> citys = queryCurrentCities(context, true);
            if(citys != null && citys.size() > 0){
                return citys.get(0);
            }
            return null;
        }

        public CityWeatherItem getCurrentCityOrEmpty(Context context) {
            // Looks up the city whose id is 0 rather than querying iscurrent; when it is absent,
            // the caller still gets a non-null item.
            CityWeatherItem city = getCityById(context, 0);
            if(city != null){
                return city;
            }
            return new CityWeatherItem(null);
        }

        /**
         * Returns a config with default values when the query yields no cursor or no row.
         */
        public SDKConfigUnit getConfig(Context context) {
            AuthorityManager.AuthorityInfo authority = getAuthority(context, true);
            Uri uri = authority.configQueryUri;
            String log = "------uri---- " + uri.toString();

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            SDKConfigUnit configUnit = new SDKConfigUnit();
            if(cursor != null && cursor.moveToFirst()){
                configUnit.setAutoLocationTime(cursor.getLong(cursor.getColumnIndex(SDKConfigUnit.DB_COLUMN_NAME_AOTU_LOCATION_TIME)));
                configUnit.setUpdateWeatherTime(cursor.getLong(cursor.getColumnIndex(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_WEATHER_IIME)));
                configUnit.setUpdateTime(cursor.getLong(cursor.getColumnIndex(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_IIME)));
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return configUnit;
        }

        public WeatherDataUnit getWeatherUnit(Context context) {
            ContentResolver resolver = context.getContentResolver();
            AuthorityManager.AuthorityInfo authority = getAuthority(context, true);
            // The provider always answers this path with one row built by convertWeatherCursor, so
            // moveToFirst fails only when the cursor itself is null.
            Cursor cursor = resolver.query(authority.unitQueryUri, null, null, null, null);
            WeatherDataUnit weatherUnit = new WeatherDataUnit();
            if(cursor != null && cursor.moveToFirst()){
                weatherUnit.setSpeed(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_SPEED)));
                weatherUnit.setTemp(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_TEMP)));
                weatherUnit.setDistance(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_DISTANCE)));
                weatherUnit.setPres(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_PRES)));
                weatherUnit.setPrec(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_PREC)));
                weatherUnit.setClock(cursor.getString(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24)));
                weatherUnit.setUpdateTime(cursor.getLong(cursor.getColumnIndex(WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME)));
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return weatherUnit;
        }

        /**
         * Sends -1 as a placeholder id, takes the stored index from the returned URI, and then
         * re-reads the city so the caller gets the stored version. It returns null for a null
         * model, an unmatched URI, a negative id or an IllegalArgumentException from the resolver.
         */
        public CityWeatherItem insertCity(Context context, CityWeatherItem cityModel, boolean updateWeather) {
            if(cityModel == null){
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();

            CityWeatherMiddleware middleware = new CityWeatherMiddleware(context, cityModel);
            values.put("cityid", -1);
            values.put("citydata", middleware.cityData);
            values.put("weatherdata", middleware.weatherData);
            values.put("iscurrent", middleware.isCurrent);
            values.put("updateweather", updateWeather);
            try{
                Uri uri = getAuthority(context, true).cityInsertUri;
                Uri resultUri = resolver.insert(uri, values);
                if(resultUri == null){
                    return null;
                }
                int returnID = (int) ContentUris.parseId(resultUri);
                return returnID < 0 ? null : getCityById(context, returnID);
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns the first match, or null when the query finds nothing.
         */
        public CityWeatherItem getCityById(Context context, int cityid) {
            List<CityWeatherItem> citys = queryCitiesById(context, cityid);
            if(citys != null && citys.size() > 0){
                return citys.get(0);
            }
            return null;
        }

        public List<CityWeatherItem> getAllCities(Context context) {
            // A negative id drops the selection, so every stored city is returned.
            List<CityWeatherItem> cities = queryCitiesById(context, -1);
            return cities;
        }
        /**
         * With isLocal false it returns the main authority without probing. Otherwise it probes
         * the current authority's unit query; a null cursor means that provider did not answer, so
         * the main app is reset and the current authority probed once more before falling back to
         * main. Every local call therefore costs one or two extra queries.
         */
        public final AuthorityManager.AuthorityInfo getAuthority(Context context, boolean isLocal){
            if(!isLocal){
                return AuthorityManager.getInstance(context).getMainAuthority();
            }
            AuthorityManager.AuthorityInfo current = AuthorityManager.getInstance(context).getCurrentAuthority();
            Cursor cursor = context.getContentResolver().query(current.unitQueryUri, null, null, null, null);
            if(cursor == null){
                SDKContext.getInstance().resetMainApp();
                current = AuthorityManager.getInstance(context).getCurrentAuthority();
                cursor = context.getContentResolver().query(current.unitQueryUri, null, null, null, null);
                if(cursor == null){
                    return AuthorityManager.getInstance(context).getMainAuthority();
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return current;
        }

        /**
         * The three flags travel as updatecity, updateweather and updatecurrent and decide whether
         * the provider notifies with the plain id or -(id+1). The provider returns -1 when no row
         * matched, which gives null here; otherwise the city is re-read by the returned id.
         */
        public CityWeatherItem updateCity(Context context, CityWeatherItem cityModel, boolean includeCity, boolean includeWeatherReserve, boolean includeCurrentCity) {
            if(cityModel == null){
                return null;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();

            CityWeatherMiddleware middleware = new CityWeatherMiddleware(context, cityModel);
            values.put("cityid", middleware.cityId);
            values.put("citydata", middleware.cityData);
            values.put("weatherdata", middleware.weatherData);
            values.put("iscurrent", middleware.isCurrent);
            values.put("updatecity", includeCity);
            values.put("updateweather", includeWeatherReserve);
            values.put("updatecurrent", includeCurrentCity);

            try{
                Uri uri = getAuthority(context, true).cityUpdateUri;
                int cityid = resolver.update(uri, values, "cityid= ? ", new String[]{"" + middleware.cityId});
                if(cityid < 0){
                    return null;
                }
                return getCityById(context, cityid);
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * cityModel must be non-null. The city is read before deletion so the removed item can be
         * returned; a negative result from the provider, meaning nothing was deleted, gives null.
         */
        public CityWeatherItem deleteCity(Context context, CityWeatherItem cityModel) {
            CityWeatherItem deleted = getCityById(context, cityModel.index);
            try{
                Uri uri = getAuthority(context, true).cityDeleteUri;
                int cityid = context.getContentResolver().delete(uri, "cityid = ? ", new String[]{"" + cityModel.index});
                if(cityid < 0){
                    return null;
                }
                return deleted;
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
            return null;
        }

        public final List<CityWeatherItem> queryCitiesById(Context context, int cityid) {
            // Example: id 7 gives selection "cityid= ? " with argument "7", while id -1 gives no
            // selection.
            return queryCities(context, cityid < 0 ? null: "cityid= ? ", cityid >= 0 ? new String[]{"" + cityid} : null);
        }

        public final List<CityWeatherItem> queryCurrentCities(Context context, boolean isCurrent) {
            // iscurrent is matched as the text "1" or "0".
            return queryCities(context, "iscurrent= ? ", new String[]{isCurrent ? "1" : "0"});
        }

        public final List<CityWeatherItem> queryCities(Context context, String whereStr, String[] args) {
            Uri uri = getAuthority(context, true).cityQueryUri;
            ContentResolver resolver = context.getContentResolver();

            Cursor cursor = resolver.query(uri, null, whereStr, args, null);
            // A null cursor also comes back when the current provider has no matching rows,
            // because convertCityCursor returns null when empty, so an empty result on the current
            // authority is retried against the main authority.
            if(cursor == null){
                uri = AuthorityManager.getInstance(context).getMainAuthority().cityQueryUri;
                cursor = resolver.query(uri, null, whereStr, args, null);
            }

            // The parser receives whatever the second query returned, which may still be null.
            return CityWeatherParser.getInstance(context).parseCities(context, cursor);
        }

        public void saveWeatherUnit(Context context, WeatherDataUnit unit, boolean isLocal){
            // The flag is inverted: isLocal true goes straight to the main authority and marks the
            // write IS_SELF so the provider does not spread it, while isLocal false uses the
            // probed current authority and triggers the wake-up, broadcast and refresh.
            AuthorityManager.AuthorityInfo authority = getAuthority(context, !isLocal);
            Uri uri = authority.unitInsertUri;
            ContentResolver resolver = context.getContentResolver();

            ContentValues contentValues = new ContentValues();
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_CLOCK_24, unit.getClock());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_DISTANCE, unit.getDistance());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_PREC, unit.getPrec());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_PRES, unit.getPres());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_SPEED, unit.getSpeed());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_TEMP, unit.getTemp());
            contentValues.put(WeatherDataUnit.DB_COLUMN_NAME_UPDATE_TIME, unit.getUpdateTime());
            contentValues.put(WeatherDataUnit.IS_SELF, isLocal);

            resolver.insert(uri, contentValues);
        }

        public void saveConfig(Context context, SDKConfigUnit unit, boolean isLocal){
            // Same authority choice and IS_SELF handling as saveWeatherUnit, applied to the config
            // insert URI.
            AuthorityManager.AuthorityInfo authority = getAuthority(context, !isLocal);
            Uri uri = authority.configInsertUri;
            ContentResolver resolver = context.getContentResolver();

            ContentValues contentValues = new ContentValues();
            contentValues.put(SDKConfigUnit.DB_COLUMN_NAME_AOTU_LOCATION_TIME, unit.getAutoLocationTime());
            contentValues.put(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_WEATHER_IIME, unit.getUpdateWeatherTime());
            contentValues.put(SDKConfigUnit.DB_COLUMN_NAME_UPDATE_IIME, unit.getUpdateTime());
            contentValues.put(WeatherDataUnit.IS_SELF, isLocal);

            resolver.insert(uri, contentValues);
        }
    }
}
