/*
 * Turns sunrise, sunset and current times, given through the setters, into sun and moon display
 * values. Callers set the relative times, noon and midnight first, then call buildPhaseData. It
 * stamps the current time, derives the day length and feeds it to the sun angle and percent
 * methods, computes moon illumination and the days to the next new and full moon, and wraps both
 * results in a PhaseData. Fields such as dayLength, nowL and nowRemainderL are written by earlier
 * steps and read by later ones, so the call order inside buildPhaseData matters.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhaseCalculator2 {

  public long nowL;
  public long nextFullMoonL;
  /**
   * Absolute sunrise-to-sunset span in milliseconds; it stays 0 until getDayProgress runs, and the
   * sun progress, arc and percent methods divide by it.
   */
  public long dayLength;
  public long nowRemainderL;
  /**
   * The relative sun and now times are compared with the 6:00 and 18:00 millisecond offsets, so
   * they are read as milliseconds into the day; each is 0 until its setter runs.
   */
  public long relativeSunRiseL;
  public long relativeSunSetL;
  public long relativeNowL;
  public long noonL;
  public long midnightL;
  public Context context;
  public SunPhaseData sunPhaseData;
  public LunarPhaseData lunarPhaseData;
  public long nextNewMoonL;

  public PhaseCalculator2(Context context) {
    this.context = context;
  }

  public final float getSunArcAngle() {
    // Clamped to 0 before sunrise and 180 after sunset, so the angle stays within a half circle.
    if (relativeNowL < relativeSunRiseL) {
      return 0;
    }
    if (relativeNowL > relativeSunSetL) {
      return 180;
    }

    // Linear between sunrise and sunset: with sunrise at 6:00, sunset at 18:00 (dayLength 12 h)
    // and now at 9:00, the result is 3/12 × 180 = 45 degrees.
    return (relativeNowL - relativeSunRiseL) * 1.0f / dayLength * 180;
  }

  // Offsets are 6:00 and 18:00 in milliseconds
  public final float getSunAngle(boolean isRise) {
    if (isRise) {
      // The offset from the reference hour as a fraction of a whole day, times 360: a sunrise at
      // 5:00 gives −1/24 × 360 = −15 degrees, and a sunset at 19:00 gives +15.
      return (relativeSunRiseL - 21600000) / (float) 86400000 * 360;
    } else {
      return (relativeSunSetL - 64800000) / (float) 86400000 * 360;
    }
  }

  public final double getPhasePercent(boolean isRise) {
    long returnPercent;

    if (isRise) {
      // Same offset as in getSunAngle, but divided by dayLength and scaled to a whole percent: a
      // 5:00 sunrise in a 14 h day gives −1/14 ≈ −0.071, rounded to −7, returned as a double.
      double risePercent = (relativeSunRiseL - 21600000);

      risePercent /= (double) (dayLength * 1);

      String message = "-------risePercent------- " + risePercent;

      returnPercent = roundPercent(risePercent);
    } else {
      double setPercent = relativeSunSetL - 64800000;

      setPercent /= (double) (dayLength * 1);

      String message = "-------setPercent-------- " + setPercent;

      returnPercent = roundPercent(setPercent);
    }

    return returnPercent;
  }

  /**
   * Stores the current time and its offset within the current synodic month.
   */
  public final void updateNow() {
    nowL = System.currentTimeMillis();
    final long scaleStartL = 1388574840000L;

    // Synodic month in milliseconds
    final long scalePeriodMillis = 2551442976L;

    final long l;

    // Java's % keeps the dividend's sign, so the remainder is negative if nowL precedes
    // scaleStartL; getDaysToNewMoon subtracts it to find the start of the current cycle.
    l = ((nowL - scaleStartL) % scalePeriodMillis);

    nowRemainderL = l;
  }

  public final double getMoonIllumination() {
    double illumination;

    //Current date and time
    long currentDateL = System.currentTimeMillis();
    Date currentDate = new Date(currentDateL);

    // Reference date: 31 Dec 1989
    Date jan1YearCurrent = new Date(89, 11, 31, 00, 00, 00);

    // Integer division truncates at each step, so the day count is whole days elapsed; the
    // deprecated Date constructor builds the reference date in the local time zone.
    long diffMilliSec = currentDate.getTime() - jan1YearCurrent.getTime();
    long diffSec = diffMilliSec/1000;
    long diffMin = diffSec/60;
    long diffHour = diffMin/60;

    //Let's bring it back to days:
    long dayYearFromJan1Years = diffHour / 24;

    //Orbital parameters
    double N = ((360.0d/365.242191d)*dayYearFromJan1Years);

    // Folds N into a single turn: a positive N loses whole multiples of 360, and a non-positive N
    // such as −30 takes the second branch, giving 0 + 330 = 330.
    if(N > 0) {
      N -= Math.floor(Math.abs(N / 360)) * 360;
    } else {
      N = Math.floor(Math.abs(N / 360)) * 360 + (N + 360);
    }

    double M = N+279.403303-282.768422;
    // N is already in [0, 360) and the added constants sum to about −3.4, so one addition of 360
    // is enough.
    if (M < 0) {
      M += 360;
    }

    double Mrad = (M * Math.PI) / 180.0;

    //Actual orbital angle
    double v = N + Math.sin(Mrad) * 6.016679999999999 / Math.PI + 279.403303;

    if (v > 360) {
      v -= 360;
    }

    double s = v;

    //Now moon

    //Orbital parameters
    double N_m = 318.351648+(13.1763966*(dayYearFromJan1Years));
    // The same single-turn folding as for N, applied to the moon terms N_m and M_m.
    if(N_m > 0) {
      N_m -= Math.floor(Math.abs(N_m / 360)) * 360;
    } else {
      N_m = Math.floor(Math.abs(N_m / 360)) * 360 + (N_m + 360);
    }

    double M_m = (N_m-(0.1114041*dayYearFromJan1Years)-36.34041);

    if (M_m > 0) {
      M_m -= Math.floor(Math.abs(M_m / 360)) * 360;
    } else {
      M_m = M_m + 360 + Math.floor(Math.abs(M_m / 360)) * 360;
    }

    double N_s = (318.510107-(0.0529539*(dayYearFromJan1Years)));

    if(N_s > 0) {
      N_s -= (360*Math.abs( Math.floor(N_s/360) ));
    } else {
      N_s -= (360*Math.abs( Math.floor(N_s/360) ));
    }

    //Moon perturbations:
    double l_m = N_m-s;
    double Ev = 1.2739*Math.sin(((2*l_m-M_m)*Math.PI)/180.0);
    double A_e = 0.1858*Math.sin((Mrad));
    double A3 = 0.37*Math.sin((Mrad));
    double M_m_p = M_m+Ev-A_e-A3;
    double Ec = 6.2886*Math.sin((M_m_p*Math.PI)/180.0);
    double A4 = 0.214*Math.sin((2*M_m_p*Math.PI)/180.0);
    double ml = N_m+Ev+Ec-A_e+A4;
    double V = 0.6583*Math.sin(((2*(ml-s))*Math.PI)/180.0);
    double ml_p = ml+V;

    // du is the angle between ml_p and s; the lit fraction (1 − cos du) / 2 is 0 at du = 0, 0.5 at
    // 90 and 1 at 180.
    double du = (ml_p - s);

    illumination = ( 1 - Math.cos((du*Math.PI)/180.0) );
    illumination /= 2;

    String resultLog = "------result----- " + illumination;

    // Scaled to a whole percent, so 0.5 becomes 50.
    illumination *= 100;
    illumination = Math.round(illumination);

    // The value is negated when sin du is negative, that is when du lies between 180 and 360 in
    // one turn, so the method returns −100 to 100.
    if(Math.sin((du*Math.PI)/180.0) < 0) {
      illumination = (0-illumination);
    }

    String roundedLog = "------result----- " + illumination;

    return illumination;
  }

  /**
   * Days from now until the next full moon.
   */
  public final int getDaysToFullMoon() {
    // Time since a fixed instant is folded by the same period as in updateNow; nowL − modulo is
    // the last cycle point at or before now, so updateNow must run first.
    long diff = nowL - 1389847929000L;
    long modulo = diff % 2551442976L;
    long fullMoonL = nowL - modulo;

    // One period plus one day past that point: if the last point was 10 days ago, the target is
    // about 29.5 − 10 + 1 ≈ 20.5 days ahead.
    nextFullMoonL = fullMoonL + 2551442976L + 86400000;

    try {
      return daysBetween(new Date(nowL), new Date(nextFullMoonL));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // Reached only when daysBetween throws ParseException.
    return 0;
  }

  public static int daysBetween(Date startDate, Date endDate) throws ParseException {

    // Formatting to yyyy-MM-dd and parsing back drops the time of day in the default time zone, so
    // 23:00 and 01:00 the next day count as 1 day apart.
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    Date parsedStartDate = format.parse(format.format(startDate));
    Date parsedEndDate = format.parse(format.format(endDate));

    final Calendar startCalendar = Calendar.getInstance();
    startCalendar.setTime(parsedStartDate);

    final Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(parsedEndDate);

    final long millis1 = startCalendar.getTimeInMillis();
    final long millis2 = endCalendar.getTimeInMillis();
    final long diff = millis2 - millis1;
    // Rounded, so a day shortened or lengthened by a daylight-saving change still counts as one.
    final long days = Math.round(diff / (24 * 60 * 60 * 1000.0));

    // Integer.parseInt throws NumberFormatException if the day count exceeds the int range.
    return Integer.parseInt(String.valueOf(days));
  }

  /**
   * Days from now until the next new moon.
   */
  public final int getDaysToNewMoon() {
    // nowL − nowRemainderL is the start of the current cycle found by updateNow, and adding one
    // period gives the next one, so updateNow must run before this method.
    nextNewMoonL = (nowL - nowRemainderL) + 2551442976L;

    try {
      return daysBetween(new Date(nowL), new Date(nextNewMoonL));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * @return the percent of the day length passed since sunrise. Returns 0.0 before sunrise
   * and 100.0 after sunset.
   */
  public final double getSunProgress() {
    // dayLength must already be set by getDayProgress. With sunrise at 6:00, sunset at 18:00 and
    // now at 9:00, the fraction is 3/12 = 0.25, returned as 25.
    if (relativeNowL <= relativeSunRiseL) {
      return 0.0;
    } else if (relativeNowL < relativeSunSetL) {
      return roundPercent(Math.abs(relativeNowL - relativeSunRiseL) / (dayLength * 1.0f));
    } else {
      return 100.0;
    }
  }

  /**
   * Rounds to tenths, kept as a scaled integer: 12.46 becomes 125.
   */
  public final long roundTenths(double x) {
    return Math.round(x * 10.0);
  }

  /**
   * Rounds to hundredths, kept as a scaled integer: 0.253 becomes 25.
   */
  public final long roundPercent(double x) {
    return Math.round(x * 100.0);
  }

  public final double getDayProgress() {
    // Sets the shared dayLength before anything divides by it; abs keeps it positive even if
    // sunset is given before sunrise.
    dayLength = Math.abs(relativeSunRiseL - relativeSunSetL);

    // Milliseconds to hours, returned in tenths: a 12.5 h day (45000000 ms) gives 125.
    float hrs = dayLength / 3.6E06f;

    return roundTenths(hrs);
  }

  public PhaseData buildPhaseData() {

    // Stamps nowL and nowRemainderL, which the new and full moon methods read later.
    updateNow();

    sunPhaseData = new SunPhaseData();

    sunPhaseData.setRelativeSunRiseL(relativeSunRiseL);
    sunPhaseData.setRelativeSunSetL(relativeSunSetL);
    sunPhaseData.setRelativeNowL(relativeNowL);
    // Must come before the sun progress, percent and arc calls below, because it sets the
    // dayLength they divide by.
    sunPhaseData.setDayLength(getDayProgress());
    sunPhaseData.setSunriseAngle(getSunAngle(true));
    sunPhaseData.setSunsetAngle(getSunAngle(false));

    // These values are scaled again by roundTenths, so a sun progress of 25 is stored as 250 and a
    // rise percent of −7 as −70.
    sunPhaseData.setAngleThousandths((float) roundTenths(getSunProgress()));
    sunPhaseData.setSunrisePercent((float) roundTenths(getPhasePercent(true)));
    sunPhaseData.setSunsetPercent((float) roundTenths(getPhasePercent(false)));
    sunPhaseData.setSunArcAngle(getSunArcAngle());

    sunPhaseData.setNoonTime(TimeFormatter.formatTime(context, noonL));
    sunPhaseData.setMidnightTime(TimeFormatter.formatTime(context, midnightL));
    sunPhaseData.setNoonL(noonL);
    sunPhaseData.setMidnightL(midnightL);

    long sunriseAlarmTimeL = AppPrefs.getSunriseAlarmTime(context);
    long sunsetAlarmTimeL = AppPrefs.getSunsetAlarmTime(context);

    // A value of −1 from the preferences is shown as 00:00; the raw value is still stored below.
    if (-1 == sunriseAlarmTimeL) {
      sunPhaseData.setSunriseAlarmTime("00:00");
    } else {
      sunPhaseData.setSunriseAlarmTime(TimeFormatter.formatTime(context, sunriseAlarmTimeL));
    }

    sunPhaseData.setSunriseAlarmL(sunriseAlarmTimeL);

    if (-1 == sunsetAlarmTimeL) {
      sunPhaseData.setSunsetAlarmTime("00:00");
    } else {
      sunPhaseData.setSunsetAlarmTime(TimeFormatter.formatTime(context, sunsetAlarmTimeL));
    }

    sunPhaseData.setSunsetAlarmL(sunsetAlarmTimeL);

    String sunPhaseLog = "-----sunPhaseDta----- " + sunPhaseData;

    lunarPhaseData = new LunarPhaseData();
    // The illumination is already a whole percent from −100 to 100; roundPercent scales it again,
    // so 37 becomes 3700.
    int moonIlluminationValue = (int) roundPercent(getMoonIllumination());
    lunarPhaseData.setPhasePercent(moonIlluminationValue);
    // These two calls set nextNewMoonL and nextFullMoonL, so they must come before the date
    // formatting below.
    lunarPhaseData.setDaysToNewMoon(getDaysToNewMoon());
    lunarPhaseData.setDaysToFullMoon(getDaysToFullMoon());
    lunarPhaseData.setNextNewMoonDate(TimeFormatter.formatDate(context, nextNewMoonL));
    lunarPhaseData.setNextFullMoonDate(TimeFormatter.formatDate(context, nextFullMoonL));
    // Integer division undoes the extra scaling for the text: |−3700| / 100 gives "37%".
    lunarPhaseData.setPhaseText(Math.abs(moonIlluminationValue)/100 + "%");

    PhaseData phaseData = new PhaseData();
    phaseData.setSunPhaseData(sunPhaseData);
    phaseData.setLunarPhaseData(lunarPhaseData);

    return phaseData;
  }

  public SunPhaseData getSunPhaseData() {
    return sunPhaseData;
  }

  @Override
  public String toString() {
    return "CalculatePhaseData{" +
      "nowL=" + nowL +
      ", nowRemainderL=" + nowRemainderL +
      ", dayL=" + dayLength +
      ", nextFullMoonL=" + nextFullMoonL +
      ", nexNewMoonL=" + nextNewMoonL +
      ", relativeSunRiseL=" + relativeSunRiseL +
      ", relativeSunSetL=" + relativeSunSetL +
      ", relativeNowL=" + relativeNowL +
      ", context=" + context +
      ", sunPhaseData=" + sunPhaseData +
      ", lunarPhaseData=" + lunarPhaseData + '}';
  }

  /**
   * buildPhaseData reads the values from these setters, so call them before it; any value left
   * unset stays 0.
   */
  public void setRelativeNowL(long relativeNowL) {
    this.relativeNowL = relativeNowL;
  }

  public void setRelativeSunRiseL(long relativeSunRiseL) {
    this.relativeSunRiseL = relativeSunRiseL;
  }

  public void setRelativeSunSetL(long relativeSunSetL) {
    this.relativeSunSetL = relativeSunSetL;
  }

  public void setNoonL(long noonL) {
    this.noonL = noonL;
  }

  public void setMidnightL(long midnightL){
    this.midnightL = midnightL;
  }
}
