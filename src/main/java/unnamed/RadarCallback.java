/*
 * Listener for the radar view: ready, a frame change given by its index, and an error.
 */
package unnamed;

/**
 * Events of the radar view.
 */
public interface RadarCallback {
    void onRadarReady();

    void onRadarChanged(int frameIndex);

    void onRadarError();
}
