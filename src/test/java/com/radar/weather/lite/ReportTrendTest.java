/*
 * Draws the weekly trend view for seven days whose high and low are all 20. This is the degenerate
 * case of a zero temperature range. The high path must be a horizontal line inside the view, the
 * scale must stay within the height, and a second draw must not lengthen the path. NATIVE graphics
 * mode gives Canvas and Path real geometry, so pathLength and the bounds are meaningful.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.welnodor.sdk.lib.report.BriefReportTrendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.WeatherData;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTrendTest {

    @Test
    public void equalTemperaturesDrawAFlatLineThatDoesNotGrow() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherData w = new WeatherData(app);
        for (int i = 0; i < 7; i++) {
            WeatherData.DailyForecast day = new WeatherData.DailyForecast(app);
            // Builds day strings 1 to 7 of one month; i + 1 stays a single digit.
            day.rawDate = "2026-06-0" + (i + 1);
            day.dayTime.highTemp = 20;
            day.dayTime.lowTemp = 20;
            w.dailyForecasts.add(day);
        }
        BriefReportTrendView view = new BriefReportTrendView(app);
        view.bindData(w);
        // An exact 1080×780 measure and layout give the view a fixed size before it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 780);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 780, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The length after the first draw is kept so the second draw can be compared with it. A
        // draw that appended to the path instead of rebuilding it would grow the path.
        float length = view.pathLength;
        view.draw(canvas);
        assertEquals(length, view.pathLength, 0.01f);
        RectF bounds = new RectF();
        view.highPath.computeBounds(bounds, true);
        // Equal top and bottom mean zero height, which is a flat line.
        assertEquals(bounds.top, bounds.bottom, 0.01f);
        assertTrue(bounds.top > 0 && bounds.top < 780);
        assertTrue(view.tempScale > 0 && view.tempScale < 780);
    }
}
