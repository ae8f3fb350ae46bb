/*
 * Turns stored sun times and the system clock into display data for a sun arc and a moon phase. A
 * caller fills the public relative sunrise, sunset and now offsets and the riseTime and setTime
 * instants, then calls buildResult. buildResult refreshes now, derives dayLength and packs
 * SunPhaseData and LunarPhaseData into a PhaseData. Several methods read fields set earlier in
 * that sequence, so the order of calls inside buildResult matters.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhaseCalculator {
    public Context context;
    public long now;
    /**
     * Milliseconds since a fixed reference instant, reduced modulo one synodic month by updateNow.
     */
    public long nowRemainder;
    /**
     * Daylight length in milliseconds, set only by getDayLengthPercent. getPercent, getSunProgress
     * and getSunAngle divide by it, so they need that call first.
     */
    public long dayLength;
    public long nextFullMoon;
    public long nextNewMoon;
    /**
     * Millisecond offsets within a day; buildResult reads these but nothing here assigns them.
     */
    public long relativeSunRise;
    public long relativeSunSet;
    public long relativeNow;
    public SunPhaseData sunPhaseData;
    public long riseTime;
    public long setTime;
    public LunarPhaseData lunarPhaseData;

    public PhaseCalculator(Context context) {
        this.context = context;
    }

    public final float getPhaseAngle(boolean sunRise) {
        // These are 6 h and 18 h in milliseconds. The gap from them, over 86,400,000 ms per day,
        // is scaled to degrees: sunrise at 25,200,000 (7 h) gives 3,600,000 / 86,400,000 × 360 =
        // 15°.
        long sunRiseOffset = 21600000;
        long sunSetOffset = 64800000;

        float result = sunRise ?
                ((float) (relativeSunRise - sunRiseOffset) / 8.64E7F) * 360.0F :
                ((float) (relativeSunSet - sunSetOffset) / 8.64E7F) * 360.0F;

        return result;
    }

    /**
     * Returns the gap from the 6 h (or 18 h) mark as a rounded percentage of dayLength: sunrise at
     * 7 h in a 12 h day gives 3,600,000 / 43,200,000 ≈ 0.083, rounded to 8. A zero dayLength gives
     * an infinite or NaN ratio before rounding.
     */
    public final double getPercent(boolean forSunrise) {
        long risePercent;
        long setPercent;
        double results;

        if (forSunrise) {
            long base = 21600000L;
            long value = relativeSunRise - base;

            Double d = value / (dayLength * 1.0);

            risePercent = roundPercent(d);
            results = risePercent;
            String msg = "-------risePercent------- " + String.valueOf(d);
        } else {
            long base = 64800000L;
            long value = relativeSunSet - base;

            Double sunset = value / (dayLength * 1.0);

            setPercent = roundPercent(sunset);
            results = setPercent;

            String msg = "-------setPercent-------- " + sunset;
        }

        return results;
    }

    public final void updateNow() {
        now = System.currentTimeMillis();
        // 2551442976 ms is the mean synodic month
        nowRemainder = (now - 1388574840000L) % 2551442976L;
    }

    public final double getMoonPhase() {
        long currentTime = System.currentTimeMillis();
        // Whole days since the reference Date, which the constructor builds in the local time
        // zone; the integer division drops any partial day.
        long differenceMilliseconds = currentTime - new Date(89, 11, 31, 0, 0, 0).getTime();
        long differenceDays = differenceMilliseconds / 1000L / 60L / 60L / 24L;
        double days = differenceDays;

        // mean longitude of the sun, reduced to one turn
        double sunMeanRaw = 0.9856473563866011 * days;
        double sunMean;
        // Brings the angle into one turn. A positive value loses whole turns, and any other value
        // gains them plus one: −30 becomes 330, and −400 becomes 360 + (−40) = 320.
        if (sunMeanRaw > 0.0) {
            sunMean = sunMeanRaw - Math.floor(Math.abs(sunMeanRaw / 360.0)) * 360.0;
        } else {
            sunMean = Math.floor(Math.abs(sunMeanRaw / 360.0)) * 360.0 + (sunMeanRaw + 360.0);
        }

        double sunAnomaly = sunMean + 279.403303 - 282.768422;
        double sunAnomalyRad = (sunAnomaly < 0.0 ? sunAnomaly + 360.0 : sunAnomaly) * Math.PI / 180.0;

        double sunLongitude = sunMean + Math.sin(sunAnomalyRad) * 6.016679999999999 / Math.PI + 279.403303;
        // One subtraction suffices: sunMean stays within one turn and the added terms total under
        // 282°, so the sum stays below 720.
        if (sunLongitude > 360.0) {
            sunLongitude -= 360.0;
        }

        // mean longitude of the moon
        double moonLongitudeRaw = 13.1763966 * days + 318.351648;
        double moonMeanLongitude;
        if (moonLongitudeRaw > 0.0) {
            moonMeanLongitude = moonLongitudeRaw - Math.floor(Math.abs(moonLongitudeRaw / 360.0)) * 360.0;
        } else {
            moonMeanLongitude = Math.floor(Math.abs(moonLongitudeRaw / 360.0)) * 360.0 + (moonLongitudeRaw + 360.0);
        }

        // mean anomaly of the moon
        double moonAnomalyRaw = moonMeanLongitude - 0.1114041 * days - 36.34041;
        double moonMeanAnomaly;
        if (moonAnomalyRaw > 0.0) {
            moonMeanAnomaly = moonAnomalyRaw - Math.floor(Math.abs(moonAnomalyRaw / 360.0)) * 360.0;
        } else {
            moonMeanAnomaly = moonAnomalyRaw + 360.0 + Math.floor(Math.abs(moonAnomalyRaw / 360.0)) * 360.0;
        }

        // longitude of the ascending node
        double nodeLongitude = 318.510107 - days * 0.0529539;
        if (nodeLongitude > 0.0) {
            Math.floor(Math.abs(nodeLongitude / 360.0));
        } else {
            Math.floor(Math.abs(nodeLongitude / 360.0));
        }

        // The sine corrections adjust the moon's mean longitude and anomaly toward a true
        // longitude. Each argument is converted from degrees to radians first.
        double evection = Math.sin(((moonMeanLongitude - sunLongitude) * 2.0 - moonMeanAnomaly) * Math.PI / 180.0) * 1.2739;
        double annualEquation = Math.sin(sunAnomalyRad) * 0.1858;
        double correctedAnomaly = moonMeanAnomaly + evection - annualEquation - Math.sin(sunAnomalyRad) * 0.37;
        double moonLongitude = moonMeanLongitude + evection + Math.sin(correctedAnomaly * Math.PI / 180.0) * 6.2886 - annualEquation
                + Math.sin(correctedAnomaly * 2.0 * Math.PI / 180.0) * 0.214;
        double phaseAngle = (moonLongitude + Math.sin((moonLongitude - sunLongitude) * 2.0 * Math.PI / 180.0) * 0.6583 - sunLongitude) * Math.PI
                / 180.0;

        // Maps elongation to an illuminated fraction: 0 at angle 0, 1 at π and 0.5 at π/2, which
        // rounds to 50 below.
        double resultFinalPhase = (1.0 - Math.cos(phaseAngle)) * 0.5;

        String msg = "------result----- " + resultFinalPhase;

        int phase = (int) Math.round(resultFinalPhase * 100.0);

        // negative while the moon is waning
        if (Math.sin(phaseAngle) < 0.0) {
            phase = -phase;
        }

        String msg1 = "------result----- " + phase;

        // Always a whole number from −100 to 100, returned as a double.
        return phase;
    }

    public final int getDaysToFullMoon() {
        long now = this.now;

        // Subtracting the remainder since a second fixed reference lands on a cycle start. One
        // month plus 86,400,000 ms is then added. It reads this.now, so updateNow must run first.
        nextFullMoon = now - (now - 1389847929000L) % 2551442976L + 2551442976L + 86400000L;

        int days = 0;

        try {
            // On ParseException the stack trace is printed and the count stays 0.
            days = daysBetween(new Date(this.now), new Date(nextFullMoon));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    public final int getDaysToNewMoon() {
        // now minus nowRemainder is the current cycle start; adding one synodic month gives the
        // next.
        nextNewMoon = now - nowRemainder + 2551442976L;

        int daysTest1 = 0;

        try {
            daysTest1 = daysBetween(new Date(now), new Date(nextNewMoon));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysTest1;
    }

    public final double getSunProgress() {
        double progres;

        // Gives 0 up to and including sunrise and 100 from sunset on. In between it is the rounded
        // elapsed share of dayLength: 3 h into a 12 h day gives 25.
        if (relativeNow <= relativeSunRise) {
            progres = 0;
        } else if (relativeNow < relativeSunSet) {
            progres = roundPercent(Math.abs(relativeNow - relativeSunRise) / (dayLength * 1.f));
        } else {
            progres = 100;
        }

        return progres;
    }

    public PhaseData buildResult() {
        updateNow();

        sunPhaseData = new SunPhaseData();
        sunPhaseData.setRelativeSunRiseL(relativeSunRise);
        sunPhaseData.setRelativeSunSetL(relativeSunSet);
        sunPhaseData.setRelativeNowL(relativeNow);
        // This must precede the progress, percent and angle calls because it sets the dayLength
        // they divide by.
        sunPhaseData.setDayLength(getDayLengthPercent());
        sunPhaseData.setSunriseAngle(getPhaseAngle(true));
        sunPhaseData.setSunsetAngle(getPhaseAngle(false));
        sunPhaseData.setAngleThousandths((float)roundTenths(getSunProgress()));
        sunPhaseData.setSunrisePercent((float)roundTenths(getPercent(true)));
        sunPhaseData.setSunsetPercent((float)roundTenths(getPercent(false)));
        sunPhaseData.setSunArcAngle(getSunAngle());
        sunPhaseData.setNoonTime(TimeFormatter.formatTime(context, riseTime));
        sunPhaseData.setMidnightTime(TimeFormatter.formatTime(context, setTime));
        sunPhaseData.setNoonL(riseTime);
        sunPhaseData.setMidnightL(setTime);

        long sunriseAlarmTime = AppPrefs.getSunriseAlarmTime(context);
        long sunsetAlarmTime = AppPrefs.getSunsetAlarmTime(context);

        // A stored alarm of −1 is shown as "00:00", while the raw value, −1 included, is still
        // stored.
        if (-1 == sunriseAlarmTime) {
            sunPhaseData.setSunriseAlarmTime("00:00");
        } else {
            sunPhaseData.setSunriseAlarmTime(TimeFormatter.formatTime(context, sunriseAlarmTime));
        }

        sunPhaseData.setSunriseAlarmL(sunriseAlarmTime);

        if(-1 == sunsetAlarmTime) {
            sunPhaseData.setSunsetAlarmTime("00:00");
        } else {
            sunPhaseData.setSunsetAlarmTime(TimeFormatter.formatTime(context, sunsetAlarmTime));
        }

        sunPhaseData.setSunsetAlarmL(sunsetAlarmTime);

        String msg = "-----sunPhaseDta----- " + sunPhaseData;

        lunarPhaseData = new LunarPhaseData();
        // The −100..100 phase is scaled by 100 again, so 50 becomes 5000. The phase text then
        // divides the absolute value by 100 in integer arithmetic.
        int moonPhase = (int)(roundPercent(getMoonPhase()));
        lunarPhaseData.setPhasePercent(moonPhase);
        // These two calls assign nextNewMoon and nextFullMoon, so they must come before the date
        // formatting below.
        lunarPhaseData.setDaysToNewMoon(getDaysToNewMoon());
        lunarPhaseData.setDaysToFullMoon(getDaysToFullMoon());
        lunarPhaseData.setNextNewMoonDate(TimeFormatter.formatDate(context, nextNewMoon));
        lunarPhaseData.setNextFullMoonDate(TimeFormatter.formatDate(context, nextFullMoon));
        lunarPhaseData.setPhaseText(Math.abs(moonPhase) / 100 + "%");

        String msgg07 = "--------lunarPhaseData------ " + lunarPhaseData;

        PhaseData result = new PhaseData();
        result.setSunPhaseData(sunPhaseData);
        result.setLunarPhaseData(lunarPhaseData);

        String msg5 = "-------toString------ " + toString();

        return result;
    }

    public LunarPhaseData getLunarPhaseData() {
        return lunarPhaseData;
    }

    @Override
    public String toString() {
        return "CalculatePhaseData{" +
                "nowL=" + now +
                ", nowRemainderL=" + nowRemainder +
                ", dayL=" + dayLength +
                ", nextFullMoonL=" + nextFullMoon +
                ", nexNewMoonL=" + nextNewMoon +
                ", relativeSunRiseL=" + relativeSunRise +
                ", relativeSunSetL=" + relativeSunSet +
                ", relativeNowL=" + relativeNow +
                ", context=" + context +
                ", sunPhaseData=" + sunPhaseData +
                ", lunarPhaseData=" + lunarPhaseData +
                '}';
    }

    public final float getSunAngle() {
        float result;

        // Maps elapsed daylight onto 0–180°, clamped outside sunrise and sunset: 6 h into a 12 h
        // day gives 0.5 × 180 = 90.
        if (relativeNow < relativeSunRise) {
            result = 0;
        } else if (relativeNow > relativeSunSet) {
            result = 180;
        } else {
            float day = dayLength * 1.f;
            float nowValue = (relativeNow - relativeSunRise) * 1.f;
            float ratio = nowValue / day;

            result = ratio * 180;
        }

        return result;
    }

    /**
     * Both dates are cut down to the calendar day before comparing, so the time of day is dropped.
     * The result is the difference in whole days, rounded so a daylight-saving change counts none.
     */
    public static int daysBetween(Date d1, Date d2) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date d3 = format.parse(format.format(d1));
        Date d4 = format.parse(format.format(d2));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d3);
        long time1 = calendar.getTimeInMillis();

        calendar.setTime(d4);

        long time2 = calendar.getTimeInMillis();

        long difference = time2 - time1;

        // From 10:00 on one day to 08:00 two days later, the midnights differ by 172,800,000 ms,
        // which gives 2.
        String difference2 = String.valueOf(Math.round(difference / 86400000.0));

        int longValue = Integer.parseInt(difference2);

        return longValue;
    }

    public final double getDayLengthPercent() {

        // Sets dayLength as a side effect; the absolute value keeps it positive if sunrise and
        // sunset are swapped.
        dayLength = Math.abs(relativeSunRise - relativeSunSet);
        // Converts to hours, then roundTenths returns tenths: 45,000,000 ms is 12.5 h and comes
        // back as 125.
        double hours = dayLength / 3.6E6F;

        return roundTenths(hours);
    }

    /**
     * Returns a count of tenths: 12.34 becomes 123.
     */
    public final long roundTenths(double tenths) {
        return Math.round(tenths * 10);
    }

    /**
     * Turns a fraction into a whole percentage: 0.0833 becomes 8.
     */
    public final long roundPercent(double percent) {
        return Math.round(percent * 100);
    }
}
