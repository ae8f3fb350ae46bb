/*
 * Wraps LunarPhaseData and exposes it as the text, icon and rotation the moon card shows.
 */
package unnamed;

import com.radar.weather.lite.R;

/**
 * The moon card's data: today's illumination and the dates of the next new and full moon. The
 * icon is turned half round while the moon wanes.
 */
public class MoonInfo {
    public LunarPhaseData lunarPhaseData;

    public MoonInfo(LunarPhaseData lunarPhaseData) {
        this.lunarPhaseData = lunarPhaseData;
    }

    // the illumination is negative in the waning half of the cycle
    public float getRotation() {
        // Example: a phasePercent of -40 gives 180°, turning the icon; 0 or any positive value
        // gives 0°.
        return lunarPhaseData.phasePercent < 0 ? 180f : 0f;
    }

    public int getIconRes() {
        // The same drawable for every phase; only the rotation varies.
        return R.drawable.widget_wic_clear_d;
    }

    public CharSequence getDescription() {
        return lunarPhaseData.phaseText;
    }

    public String getNewMoonTime() {
        return lunarPhaseData.nextNewMoonDate;
    }

    public String getFullMoonTime() {
        return lunarPhaseData.nextFullMoonDate;
    }
}
