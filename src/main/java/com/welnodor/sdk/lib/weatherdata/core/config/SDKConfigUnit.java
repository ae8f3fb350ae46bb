/*
 * Persistable record of the auto-location and weather-refresh intervals plus an updateTime stamp,
 * saved through DataSupportPatch with LitePal annotations. The static column-name strings and
 * needUpdate are marked @Column(ignore = true). Each interval setter stamps updateTime with the
 * current clock, and updateData uses that stamp to decide whether another copy's intervals replace
 * this one's.
 */
package com.welnodor.sdk.lib.weatherdata.core.config;

import com.welnodor.sdk.lib.weatherdata.core.DataSupportPatch;

import org.litepal.annotation.Column;

public class SDKConfigUnit extends DataSupportPatch {
    /**
     * This key is the only field without the ignore annotation on its declaration.
     */
    public static String IS_SELF = "is_self";
    public long autoLocationTime = SDKConfigManagerImpl.UPDATE_AUTO_LOCATION;
    @Column(ignore = true)
    public static String DB_COLUMN_NAME_AOTU_LOCATION_TIME = "autolocationtime";
    public long updateTime;
    @Column(ignore = true)
    public static String DB_COLUMN_NAME_UPDATE_IIME = "updatetime";
    public long updateWeatherTime = SDKConfigManagerImpl.UPDATE_WEATHER;
    @Column(ignore = true)
    public static String DB_COLUMN_NAME_UPDATE_WEATHER_IIME = "updateweathertime";
    @Column(ignore = true)
    public boolean needUpdate;

    public SDKConfigUnit() {
    }

    public long getAutoLocationTime() {
        return this.autoLocationTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getUpdateWeatherTime() {
        return this.updateWeatherTime;
    }

    public void setAutoLocationTime(long autoLocationTime) {
        this.autoLocationTime = autoLocationTime;
        this.setUpdateTime(System.currentTimeMillis());
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateWeatherTime(long updateWeatherTime) {
        this.updateWeatherTime = updateWeatherTime;
        this.setUpdateTime(System.currentTimeMillis());
    }

    /**
     * Only the two intervals are copied, not updateTime, so this unit keeps its own stamp. For
     * example, with a local stamp of 1000 and a stored stamp of 2000, the values are copied,
     * needUpdate becomes true and the local stamp stays 1000. Merging the same copy again then
     * sets needUpdate again.
     */
    public void updateData(SDKConfigUnit sdkConfigUnit) {
        if (sdkConfigUnit != null && sdkConfigUnit.getUpdateTime() != this.getUpdateTime()) {
            needUpdate = true;
            this.autoLocationTime = sdkConfigUnit.autoLocationTime;
            this.updateWeatherTime = sdkConfigUnit.updateWeatherTime;
        }
    }
}
