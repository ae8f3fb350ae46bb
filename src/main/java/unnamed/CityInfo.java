package unnamed;

import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

/**
 * Location information of a city or district: names, optional latitude and longitude, and
 * time zone.
 */
public class CityInfo {
  public String cityKey;
  public long timestamp;
  /**
   * NaN marks a missing value. hasCoordinates needs both latitude and longitude set.
   */
  public double latitude = Double.NaN;

  public long cacheTime;
  public int countryCode;
  public boolean dirty;
  public String provinceName;
  public String cityName;
  public String districtName;
  public double longitude = Double.NaN;
  public String timeZone;
  public String country;
  public String region;
  public String street;
  public String streetName;

  public CityInfo() {}

  public String getCityKey() {
    return cityKey;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public String getCityName() {
    return cityName;
  }

  public double getLatitude() {
    return latitude;
  }

  public String getDistrictName() {
    return districtName;
  }

  /**
   * @return True if this object has proper longitude and latitude data.
   */
  public boolean hasCoordinates() {
    return !Double.isNaN(latitude) && !Double.isNaN(longitude);
  }

  public double getLongitude() {
    return longitude;
  }

  public String getTimeZone() {
    return timeZone;
  }

  public String getCountry() {
    return country;
  }

  public String getRegion() {
    return region;
  }

  public String getStreet() {
    return street;
  }

  public long getCacheTime() {
    return cacheTime;
  }

  /**
   * @return True if the cached data is older than the cache max age.
   */
  public boolean isCacheExpired() {
    // Example: with cacheTime 1000 and a max age of 600000, the data counts as expired after
    // 601000 ms since the epoch. A cacheTime of 0 expires once the max age has passed since the
    // epoch.
    return System.currentTimeMillis() > (cacheTime + GeoLocationManager.getInstance().getCacheMaxAge());
  }

}
