/*
 * For one weather code and day flag, gives either a drawable resource id or a SurfaceView built in
 * the given context.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Picks the screen background for a weather code by day or night: a static image and a live view.
 */
public interface BackgroundProvider {
    int getBackgroundRes(Context context, int weatherCode, boolean isDay);

    SurfaceView createBackgroundView(Context context, int weatherCode, boolean isDay);
}
