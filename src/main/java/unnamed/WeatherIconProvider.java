/*
 * Maps a weather condition code and a night flag to a drawable resource id.
 */
package unnamed;

import android.content.Context;

public interface WeatherIconProvider {

    int getIconResource(Context context, int condition, boolean isNight);
}
