/*
 * Callbacks for one locating attempt; a failure carries a code and a message.
 */
package unnamed;

/** Result of one locating attempt: onLocated or onLocateFailed, then onComplete. */
public interface GeoLocationListener {
    void onLocated(CityInfo locationInfo);

    void onLocateFailed(int errorCode, String errorMsg);

    void onComplete();
}
