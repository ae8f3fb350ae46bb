/*
 * Pairs one sun record with one moon record; both fields are public, stay null until their setter
 * runs, and are read directly.
 */
package unnamed;

/**
 * The sun and moon data of one moment, as PhaseCalculator2 builds it.
 */
public class PhaseData {
    public SunPhaseData sunPhaseData;
    public LunarPhaseData lunarPhaseData;

    public void setSunPhaseData(SunPhaseData sunPhaseData) {
        this.sunPhaseData = sunPhaseData;
    }

    public void setLunarPhaseData(LunarPhaseData lunarPhaseData) {
        this.lunarPhaseData = lunarPhaseData;
    }
}
