/*
 * Holds a city's names and coordinates plus a LocationId that applyDetail fills from server
 * details. Equality compares both names and both coordinates, while the hash uses only the names,
 * so equal cities always hash alike.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * A stored city: names, coordinates and the server's location id. NaN marks a missing
 * coordinate.
 */
public class CityInfo2 {
    public String cityName;
    /** Display name. */
    public String name;
    public String longName;
    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    public long updateTime;
    public LocationId locationId = new LocationId();

    /**
     * Neither constructor uses the context; all fields keep their defaults.
     */
    public CityInfo2(Context context) {
    }

    /** The flag (a search result passes false) is not kept by this model. */
    public CityInfo2(Context context, boolean located) {
    }

    /** The server's location id, or 0 when not yet known. */
    public long getCityCode(Context context) {
        return locationId.id;
    }

    public boolean isValid() {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude);
    }

    public void applyDetail(WeatherData.CityDetail detail) {
        // Only a positive id replaces the stored one, together with its coordinates; 0 or a
        // negative id leaves the LocationId unchanged.
        if (detail.locationId > 0) {
            locationId.id = detail.locationId;
            locationId.latitude = detail.latitude;
            locationId.longitude = detail.longitude;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CityInfo2)) {
            return false;
        }
        CityInfo2 other = (CityInfo2) o;
        return TextUtils.equals(longName, other.longName) && TextUtils.equals(name, other.name)
                && Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Null names join as the text "null": longName null and name "Paris" hash as "nullParis".
        return (longName + name).hashCode();
    }

    public static class LocationId {
        public long id;
        public double latitude;
        public double longitude;
    }
}
