/*
 * Callback contract through which SDK calls hand back a result code, a typed result and optional
 * extras.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Result of an SDK call: code -1 is success, anything else a failure (see CityWeatherManager). */
public interface WeatherCallback<T> {
    void onWeatherResult(Context context, int code, T result, Bundle extras);
}
