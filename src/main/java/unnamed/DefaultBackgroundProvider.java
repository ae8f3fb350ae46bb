/*
 * Fallback BackgroundProvider: a static drawable chosen from the weather code, plus a
 * WeatherVideoView for the animated layer.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

import com.welnodor.sdk.lib.common_library.weather5.bg.WeatherVideoView;
import com.radar.weather.lite.R;

/**
 * The app's background provider: the weather's image by day (the default one by night) and a
 * looping video of the weather code.
 */
public class DefaultBackgroundProvider implements BackgroundProvider {

    @Override
    public int getBackgroundRes(Context context, int weatherCode, boolean isDay) {
        // At night the weather code is ignored and every code yields bg_default, while the video
        // view below still receives isDay.
        return isDay ? WeatherBackgrounds.getBackgroundRes(weatherCode) : R.drawable.bg_default;
    }

    @Override
    public SurfaceView createBackgroundView(Context context, int weatherCode, boolean isDay) {
        return new WeatherVideoView(context, weatherCode, isDay);
    }
}
