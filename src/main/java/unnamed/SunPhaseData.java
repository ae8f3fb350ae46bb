/*
 * Mutable record of one day's sun values. It is filled through setters and read mostly through its
 * public fields; only dayLength and angleThousandths have getters, and the other fields have
 * setters only.
 */
package unnamed;

/**
 * Sun data of one day built by PhaseCalculator2: relative times are milliseconds of the day,
 * dayLength is the daylight in tenths of an hour and angleThousandths the part of the daylight
 * passed, in thousandths.
 */
public class SunPhaseData {
    /**
     * As milliseconds of the day, a sunrise at 06:00 is 21,600,000, since each hour is 3,600,000
     * ms.
     */
    public long relativeSunRiseL;
    public long relativeSunSetL;
    public long relativeNowL;
    /**
     * In tenths of an hour, a 12.5-hour day is stored as 125; divide by 10 to get hours.
     */
    public double dayLength;
    public float sunriseAngle;
    public float sunsetAngle;
    /**
     * 500 means half of the daylight has passed, and 1000 means all of it.
     */
    public float angleThousandths;
    public float sunrisePercent;
    public float sunsetPercent;
    public float sunArcAngle;
    public String noonTime;
    public String midnightTime;
    public long noonL;
    public long midnightL;
    public String sunriseAlarmTime;
    public String sunsetAlarmTime;
    public long sunriseAlarmL;
    public long sunsetAlarmL;

    public void setRelativeSunRiseL(long relativeSunRiseL) {
        this.relativeSunRiseL = relativeSunRiseL;
    }

    public void setRelativeSunSetL(long relativeSunSetL) {
        this.relativeSunSetL = relativeSunSetL;
    }

    public void setRelativeNowL(long relativeNowL) {
        this.relativeNowL = relativeNowL;
    }

    /**
     * The value comes back as stored, still in tenths of an hour.
     */
    public double getDayLength() {
        return dayLength;
    }

    public void setDayLength(double dayLength) {
        this.dayLength = dayLength;
    }

    public void setSunriseAngle(float sunriseAngle) {
        this.sunriseAngle = sunriseAngle;
    }

    public void setSunsetAngle(float sunsetAngle) {
        this.sunsetAngle = sunsetAngle;
    }

    /**
     * The value is still in thousandths; dividing by 1000 gives a fraction, so 250 becomes 0.25.
     */
    public float getAngleThousandths() {
        return angleThousandths;
    }

    public void setAngleThousandths(float angleThousandths) {
        this.angleThousandths = angleThousandths;
    }

    public void setSunrisePercent(float sunrisePercent) {
        this.sunrisePercent = sunrisePercent;
    }

    public void setSunsetPercent(float sunsetPercent) {
        this.sunsetPercent = sunsetPercent;
    }

    public void setSunArcAngle(float sunArcAngle) {
        this.sunArcAngle = sunArcAngle;
    }

    public void setNoonTime(String noonTime) {
        this.noonTime = noonTime;
    }

    public void setMidnightTime(String midnightTime) {
        this.midnightTime = midnightTime;
    }

    public void setNoonL(long noonL) {
        this.noonL = noonL;
    }

    public void setMidnightL(long midnightL) {
        this.midnightL = midnightL;
    }

    public void setSunriseAlarmTime(String sunriseAlarmTime) {
        this.sunriseAlarmTime = sunriseAlarmTime;
    }

    public void setSunsetAlarmTime(String sunsetAlarmTime) {
        this.sunsetAlarmTime = sunsetAlarmTime;
    }

    public void setSunriseAlarmL(long sunriseAlarmL) {
        this.sunriseAlarmL = sunriseAlarmL;
    }

    public void setSunsetAlarmL(long sunsetAlarmL) {
        this.sunsetAlarmL = sunsetAlarmL;
    }
}
