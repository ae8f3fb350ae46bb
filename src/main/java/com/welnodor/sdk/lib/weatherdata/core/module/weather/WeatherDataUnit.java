/*
 * Holds one stored set of display units as plain strings, plus a save time, persisted through its
 * DataSupportPatch base. WeatherDataUnitManager reads this row, fills the empty fields with
 * defaults, and writes edited copies back.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.weather;

import com.welnodor.sdk.lib.weatherdata.core.DataSupportPatch;

/** The user's units, one row of table WeatherDataUnit (columns are the lower-cased field names). */
public class WeatherDataUnit extends DataSupportPatch {
    /**
     * Column-name constants for the table; each unit column has an _OLD partner whose name ends in
     * "res".
     */
    public static final String IS_SELF = "is_self";
    public static final String DB_COLUMN_NAME_SPEED = "speed";
    public static final String DB_COLUMN_NAME_SPEED_OLD = "speedres";
    public static final String DB_COLUMN_NAME_TEMP = "temp";
    public static final String DB_COLUMN_NAME_TEMP_OLD = "tempres";
    public static final String DB_COLUMN_NAME_DISTANCE = "distance";
    public static final String DB_COLUMN_NAME_DISTANCE_OLD = "distanceres";
    public static final String DB_COLUMN_NAME_PRES = "pres";
    public static final String DB_COLUMN_NAME_PRES_OLD = "presres";
    public static final String DB_COLUMN_NAME_PREC = "prec";
    public static final String DB_COLUMN_NAME_PREC_OLD = "precres";
    public static final String DB_COLUMN_NAME_CLOCK_24 = "clock";
    public static final String DB_COLUMN_NAME_CLOCK_24_OLD = "clockres";
    public static final String DB_COLUMN_NAME_UPDATE_TIME = "updatetime";

    /**
     * Each unit field holds a unit name such as those in WeatherDataUnitManager's arrays, or
     * whatever WeatherUnitDefault supplied; null or empty counts as unset when the manager loads
     * the row.
     */
    public String speed;
    public String temp;
    public String distance;
    public String pres;
    public String prec;
    /**
     * When clock is "24" or "12", that value decides the clock format; any other value, including
     * empty, makes isClock24Unit follow the device's setting.
     */
    public String clock;
    /**
     * Milliseconds since the epoch, stamped by WeatherDataUnitManager.save with
     * System.currentTimeMillis just before each write.
     */
    public long updateTime;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPres() {
        return pres;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public String getPrec() {
        return prec;
    }

    public void setPrec(String prec) {
        this.prec = prec;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
