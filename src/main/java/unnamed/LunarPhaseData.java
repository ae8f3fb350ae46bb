/*
 * Holds one snapshot of lunar phase information in public mutable fields: a phase label and
 * percentage, the next new-moon and full-moon dates as strings, and the day gaps to each. The
 * setters only assign, with no range or null checks. toString prints all six fields.
 */
package unnamed;

public class LunarPhaseData {

    public String phaseText;
    public double phasePercent;
    public String nextNewMoonDate;
    public String nextFullMoonDate;
    public int newMoonGap;
    public int fullMoonGap;

    /**
     * Starts from fixed defaults so every field is set before any setter runs: phaseText "0%"
     * matches phasePercent 0.0, both dates are "05/27", and both gaps are 12.
     */
    public LunarPhaseData() {
        this.fullMoonGap = 12;
        this.newMoonGap = 12;
        this.nextFullMoonDate = "05/27";
        this.nextNewMoonDate = "05/27";
        this.phasePercent = 0.0d;
        this.phaseText = "0%";
    }

    public void setPhaseText(String phaseText) {
        this.phaseText = phaseText;
    }

    public void setPhasePercent(double phasePercent) {
        this.phasePercent = phasePercent;
    }

    public void setNextNewMoonDate(String nextNewMoonDate) {
        this.nextNewMoonDate = nextNewMoonDate;
    }

    public void setNextFullMoonDate(String nextFullMoonDate) {
        this.nextFullMoonDate = nextFullMoonDate;
    }

    public void setDaysToNewMoon(int newMoonGap) {
        this.newMoonGap = newMoonGap;
    }

    public void setDaysToFullMoon(int fullMoonGap) {
        this.fullMoonGap = fullMoonGap;
    }

    @Override
    public String toString() {
        return "LunarPhaseData{" +
                "phaseText='" + phaseText + '\'' +
                ", phasePercent=" + phasePercent +
                ", nextNewMoonDate='" + nextNewMoonDate + '\'' +
                ", nextFullMoonDate='" + nextFullMoonDate + '\'' +
                ", newMoonGap=" + newMoonGap +
                ", fullMoonGap=" + fullMoonGap +
                '}';
    }
}
