/*
 * Checks sun angles from both calculators, where sunrise to sunset spans half a circle, and a day
 * count that crosses New Year.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import unnamed.PhaseCalculator;
import unnamed.PhaseCalculator2;

@RunWith(HostRunner.class)
public class PhaseRulesTest {
    private static final long HOUR = 3600000L;

    @Test
    public void sunAngleRunsFromSunriseToSunsetOverHalfACircle() {
        Context ctx = RuntimeEnvironment.getApplication();
        PhaseCalculator2 arc = new PhaseCalculator2(ctx);
        arc.setRelativeSunRiseL(6 * HOUR);
        arc.setRelativeSunSetL(18 * HOUR);
        arc.setRelativeNowL(9 * HOUR);
        arc.buildPhaseData();
        // 9:00 is 3 of the 12 daylight hours, so a quarter of 180°: 45°.
        assertEquals(45f, arc.getSunPhaseData().sunArcAngle, 0.01f);

        PhaseCalculator calculator = new PhaseCalculator(ctx);
        calculator.relativeSunRise = 6 * HOUR;
        calculator.relativeSunSet = 18 * HOUR;
        calculator.relativeNow = 15 * HOUR;
        // Its return value is unused; it is called before getSunAngle is read.
        calculator.getDayLengthPercent();
        // 15:00 is 9 of 12 hours, so three quarters of 180°: 135°.
        assertEquals(135f, calculator.getSunAngle(), 0.01f);
    }

    @Test
    public void daysToAMoonInTheNextYearCountAcrossNewYear() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // 11 days remain from 20 December to the year's end, plus 5 into January: 16.
        assertEquals(16, PhaseCalculator.daysBetween(day.parse("2026-12-20"), day.parse("2027-01-05")));
    }
}
