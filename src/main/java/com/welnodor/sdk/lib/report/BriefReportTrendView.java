/*
 * Draws up to seven days of forecast as columns, each with a weekday, a date, a condition icon,
 * high and low temperatures joined by lines and dots, an umbrella icon and a rain chance. bindData
 * fills the per-day arrays and the temperature range, then sets hasData; until then onDraw draws
 * nothing. Every draw recomputes the column width and the pixels per degree from the current size
 * through computeScale, which also rebuilds both line paths. playEntranceAnimation drives a value
 * from 0 to count over 1.5 s. Its fraction dashes the lines so they grow, and its raw value fades
 * and slides each column in turn.
 */
package com.welnodor.sdk.lib.report;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DatePatternProvider;
import unnamed.DensityUtils;
import unnamed.WeatherData;
import unnamed.WeatherIconMapper;

public class BriefReportTrendView extends View {

    public Context context;
    public String[] weekLabels;
    public String[] dates;
    public int[] iconResIds;
    public int[] highTemps;
    public int[] lowTemps;
    public int[] precipitations;

    public Paint linePaint;
    public Paint bitmapPaint;
    public Paint circlePaint;
    public Paint precipPaint;
    public Paint tempTextPaint;
    public Paint weekPaint;
    public Paint datePaint;

    public Path highPath;
    public Path lowPath;

    public Rect iconRect;
    public Rect umbrellaRect;

    public WeatherIconMapper iconHelper;

    public int dateTextSize;
    public int iconMargin;
    public int iconSize;
    public int gap;
    public int tempTextSize;
    public int umbrellaSize;
    public int iconGap;
    public int precipTextSize;
    public int percentMargin;
    public int chartTop;
    public int dotRadius;

    public int viewWidth;
    public int viewHeight;

    public int count;
    public int columnWidth;
    /**
     * Whole pixels per degree, set by computeScale; a point's y is chartTop plus (maxTemp minus
     * its temperature) times this.
     */
    public int tempScale;

    /**
     * These start outside any expected temperature so the first forecast replaces both; bindData
     * starts each bound forecast from here.
     */
    public int maxTemp = -999;
    public int minTemp = 999;
    /**
     * Guards onDraw, because the per-day arrays are null until bindData fills them.
     */
    public boolean hasData = false;

    public ValueAnimator animator;

    public int weekTextSize;
    public int headerHeight;
    public int headerBottom;

    /**
     * Fraction of the entrance animation, 0 to 1, used to size the visible part of the dashed
     * lines.
     */
    public float progress = 0f;
    /**
     * Raw animator value, 0 to count; column i is fully revealed once it reaches i + 1.
     */
    public float animatedValue = 0f;
    /**
     * Length of the high-temperature path only; the low path is dashed with this same length.
     */
    public float pathLength;

    public BriefReportTrendView(Context context) {
        this(context, null);
    }

    public BriefReportTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BriefReportTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaints must run before initDimensions, which sets text sizes on the paints created
        // here.
        initPaints(context);
        initDimensions();
    }

    public final void initPaints(Context context) {
        this.context = context;

        iconHelper = new WeatherIconMapper();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(1f));
        linePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        precipPaint = createPaint();
        tempTextPaint = createPaint();
        weekPaint = createPaint();
        datePaint = createPaint();

        highPath = new Path();
        lowPath = new Path();
        iconRect = new Rect();
        umbrellaRect = new Rect();

        dotRadius = DensityUtils.dpToPx(3f);
    }

    /**
     * Places the hottest day at chartTop, with colder days lower. For example, with maxTemp 20, a
     * 15° day, tempScale 4 and chartTop 100, y is 100 + 5 × 4 = 120. This needs count of at least
     * 1 and bound arrays.
     */
    public final void buildPaths() {
        highPath.reset();
        lowPath.reset();
        highPath.moveTo(columnWidth / 2, chartTop + (maxTemp - highTemps[0]) * tempScale);
        lowPath.moveTo(columnWidth / 2, chartTop + (maxTemp - lowTemps[0]) * tempScale);

        for (int i = 0; i < count; i++) {
            double columnCenterH = columnWidth * i + columnWidth * 1.0 / 2;
            double columnCenterL = columnWidth * i + columnWidth * 1.0 / 2;
            float x = (float) columnCenterH;
            float y = chartTop + (maxTemp - highTemps[i]) * tempScale;

            // Point 0 is already placed by moveTo, so lines start from the second column.
            if (i != 0) {
                highPath.lineTo(x, y);
                linePaint.setColor(0xFFFF4949);
            }

            x = (float) columnCenterL;
            y = chartTop + (maxTemp - lowTemps[i]) * tempScale;

            if (i != 0) {
                lowPath.lineTo(x, y);
                linePaint.setColor(0xFF3CB4DC);
            }
        }

        PathMeasure highMeasure = new PathMeasure(highPath, false);
        pathLength = highMeasure.getLength();
    }

    public final Paint createPaint() {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        return p;
    }

    public final void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * chartTop is the y of the highest temperature. It sits below the header, the date text, the
     * icon margin, the icon, half a gap and the high-temperature label row.
     */
    public final void initDimensions() {
        headerHeight = DensityUtils.dpToPx(13);
        weekTextSize = DensityUtils.dpToPx(10);
        headerBottom = headerHeight + weekTextSize + DensityUtils.dpToPx(7);
        dateTextSize = DensityUtils.dpToPx(10);
        iconMargin = DensityUtils.dpToPx(10);
        iconSize = DensityUtils.dpToPx(getResources().getInteger(com.radar.weather.lite.R.integer.report_one_week_icon_size));
        gap = DensityUtils.dpToPx(10);
        tempTextSize = DensityUtils.dpToPx(10f);
        umbrellaSize = DensityUtils.dpToPx(12f);
        iconGap = DensityUtils.dpToPx(6f);
        precipTextSize = DensityUtils.dpToPx(12f);
        percentMargin = DensityUtils.dpToPx(8f);
        chartTop = headerBottom + dateTextSize + iconMargin + iconSize + gap / 2 + tempTextSize;

        precipPaint.setTextSize(precipTextSize);
        weekPaint.setTextSize(weekTextSize);
        datePaint.setTextSize(dateTextSize);
        tempTextPaint.setTextSize(tempTextSize);
    }

    /**
     * Reads count, so it belongs after bindData. Any running animation is cancelled first so that
     * two animators never drive the same fields.
     */
    public void playEntranceAnimation() {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, count);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                float val = (Float) va.getAnimatedValue();
                // With count 7 and val 3.5, progress is 0.5: half of each line shows, and column 3
                // is half faded in.
                progress = val / count;
                animatedValue = val;
                postInvalidate();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500L);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer invalidates a view that has left the window.
        cancelAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasData) return;

        // Runs on every frame, so size changes and newly bound data are reflected without a
        // separate layout step.
        computeScale();
        linePaint.setPathEffect(createDashEffect(pathLength, progress));

        for (int i = 0; i < count; i++) {
            int xW = columnWidth * i;
            // Each text is centred in its column by shifting it half of the spare width,
            // (columnWidth − text width) / 2.
            double offW = (double)(columnWidth - weekPaint.measureText(weekLabels[i])) * 1 / 2;
            float wxW = (float)(xW + offW);
            float wyW = headerHeight + weekTextSize;
            canvas.drawText(weekLabels[i], wxW, wyW, weekPaint);

            int dx = columnWidth * i;
            double offD = (double)(columnWidth - datePaint.measureText(dates[i])) / 2;
            float dy = headerBottom + dateTextSize;
            canvas.drawText(dates[i], (float)(dx + offD), dy, datePaint);

            float yIcon = dy + iconMargin;
            int rawX = columnWidth * i;
            double centeredX = rawX + (double)(columnWidth - iconSize) / 2;
            float iconY = yIcon;

            // The icon is drawn at 83% of its square height. With iconSize 40, integer division
            // gives 40 × 83 / 100 = 33.
            iconRect.set((int) centeredX, (int) iconY,
                    (int)(centeredX + iconSize),
                    (int)(iconY + iconSize * 83 / 100));

            Bitmap iconBitmap = null;
            // The cast requires each icon resource to be a bitmap drawable.
            BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(iconResIds[i]);
            if (d != null) {
                iconBitmap = d.getBitmap();
            }
            if (iconBitmap != null) {
                canvas.drawBitmap(iconBitmap, null, iconRect, bitmapPaint);
            }

            tempTextPaint.setAlpha(alphaFor(i));
            int tx = columnWidth * i;
            String tHigh = highTemps[i] + "°";
            double offT = (double)(columnWidth - tempTextPaint.measureText(tHigh)) * 1 / 2;
            // All high labels share one row, gap above chartTop, whatever each day's own
            // temperature is.
            float ty = chartTop - gap;
            canvas.drawText(tHigh, (float)(tx + offT), animatedOffset(ty, i), tempTextPaint);
            tempTextPaint.setTextSize(tempTextSize);

            tx = columnWidth * i;
            String tLow = lowTemps[i] + "°";
            double offL = (double)(columnWidth - tempTextPaint.measureText(tLow)) * 1 / 2;
            // The low labels share a row below the lowest possible point. With chartTop 100, a
            // range of 10, tempScale 4, gap 30 and text size 30, the baseline is 100 + 40 + 30 +
            // 30 = 200, before the slide offset.
            ty = chartTop + (maxTemp - minTemp) * tempScale + gap + tempTextSize;
            canvas.drawText(tLow, (float)(tx + offL), animatedOffset(ty, i), tempTextPaint);

            int umbX = columnWidth * i;
            double umbOff = (double)(columnWidth - umbrellaSize) / 2;
            // The umbrella sits gap below the low label's final baseline, not below its animated
            // position, so it does not slide.
            float umbY = ty + gap;
            umbrellaRect.set((int)(umbX + umbOff), (int) umbY,
                    (int)(umbX + umbOff + umbrellaSize),
                    (int)(umbY + umbrellaSize));
            Bitmap umbrellaBmp = null;
            BitmapDrawable ud = (BitmapDrawable) context.getResources().getDrawable(com.radar.weather.lite.R.drawable.lib_report_ic_umbrella);
            if (ud != null) {
                umbrellaBmp = ud.getBitmap();
            }
            if (umbrellaBmp != null) {
                canvas.drawBitmap(umbrellaBmp, null, umbrellaRect, bitmapPaint);
            }

            int precX = columnWidth * i;
            String precipStr = precipitations[i] + "%";
            double offP = (double)(columnWidth - precipPaint.measureText(precipStr)) / 2;
            float precY = umbY + umbrellaSize + iconGap + percentMargin;
            canvas.drawText(precipStr, (float)(precX + offP), precY, precipPaint);
        }

        // Both paths share the dash effect set earlier in this frame; only the colour changes
        // between them.
        linePaint.setColor(0xFFFF4949);
        canvas.drawPath(highPath, linePaint);
        linePaint.setColor(0xFF3CB4DC);
        canvas.drawPath(lowPath, linePaint);

        // The dots are drawn after the lines so they cover the line joints. Each column's low and
        // high dots take that column's fade alpha.
        for (int i = count - 1; i >= 0; i--) {
            double columnCenterL = columnWidth * i + columnWidth * 1.0 / 2;
            double columnCenterH = columnWidth * i + columnWidth * 1.0 / 2;
            float x = (float) columnCenterL;
            float y = chartTop + (maxTemp - lowTemps[i]) * tempScale;
            circlePaint.setAlpha(alphaFor(i));
            canvas.drawCircle(x, y, dotRadius, circlePaint);

            x = (float) columnCenterH;
            y = chartTop + (maxTemp - highTemps[i]) * tempScale;
            canvas.drawCircle(x, y, dotRadius, circlePaint);
        }
    }

    /**
     * A null or empty list returns early and keeps the previous data and hasData. Input past seven
     * days is ignored. No redraw is requested here.
     */
    public void bindData(WeatherData data) {
        List<WeatherData.DailyForecast> list = data.dailyForecasts;
        if (list == null || list.size() <= 0) return;

        count = list.size();
        if (count > 7) count = 7;
        // The range is reset so that values from an earlier binding do not widen the new scale.
        maxTemp = -999;
        minTemp = 999;

        highTemps = new int[count];
        lowTemps = new int[count];
        weekLabels = new String[count];
        dates = new String[count];
        iconResIds = new int[count];
        precipitations = new int[count];

        // Dates arrive as yyyy-MM-dd. The shown date uses the pattern from DatePatternProvider in
        // the default locale, and the weekday uses the short day name.
        SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfOut = new SimpleDateFormat(DatePatternProvider.getDatePattern(context), Locale.getDefault());
        SimpleDateFormat sdfWeek = new SimpleDateFormat("EEE");

        for (int i = 0; i < count; i++) {
            WeatherData.DailyForecast forecast = list.get(i);
            WeatherData.ConditionInfo cond = forecast.dayTime;

            // Both the high and the low temperature come from the daytime condition.
            int hi = cond.getHighTemp(context);
            if (hi > maxTemp) maxTemp = hi;

            int lo = cond.getLowTemp(context);
            if (lo < minTemp) minTemp = lo;

            highTemps[i] = hi;
            lowTemps[i] = lo;
            precipitations[i] = forecast.getRainProbability(context);
            iconResIds[i] = cond.getIconRes(context, iconHelper);

            try {
                Date d = sdfIn.parse(forecast.getDate(context));
                dates[i] = sdfOut.format(d);
                weekLabels[i] = sdfWeek.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
                dates[i] = "--";
                weekLabels[i] = "--";
            }
        }

        hasData = true;
    }

    // Dash as long as the path, shifted so only the given fraction of it is drawn
    public final PathEffect createDashEffect(float pathLength, float phase) {
        // With length L = 300 and fraction 0.25, the phase is 225, so 75 px of the on-interval
        // remain and only the first quarter of the path shows. A fraction of 0 gives phase 300,
        // which starts in the gap, so nothing shows.
        return new DashPathEffect(new float[]{pathLength, pathLength}, pathLength - phase * pathLength);
    }

    /**
     * The column width is the view width divided by count and truncated, so 1080 / 7 gives 154.
     * The height left below chartTop and the reserved rows is spread over the range; Math.max(1,
     * …) keeps equal maxima and minima from dividing by zero. For example, 200 px over a range of
     * 10 gives 20, and a fit offset of 2 leaves a tempScale of 18.
     */
    public final void computeScale() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        double columnW = viewWidth * 1.0 / count;
        columnWidth = (int) columnW;

        int reservedBottom = iconMargin
                + tempTextSize
                + precipTextSize
                + umbrellaSize
                + percentMargin
                + iconGap * 2;
        int availableH = viewHeight - (chartTop + reservedBottom);
        double scale = availableH * 1.0 / Math.max(1, maxTemp - minTemp);
        int fitOffset = getResources().getInteger(com.radar.weather.lite.R.integer.report_one_week_temp_one_high_fit);
        tempScale = (int) (scale - fitOffset);

        buildPaths();
    }

    /**
     * With animatedValue 2.4, column 2 gets (0.4 × 255) = 102, column 1 gets 255 and column 3 gets
     * 0.
     */
    public final int alphaFor(int i) {
        if (animatedValue >= i + 1) return 255;
        if (animatedValue > i) return (int) ((animatedValue - i) * 255f);
        return 0;
    }

    // Text of column i slides up by 30px while it fades in
    public final float animatedOffset(float y, int i) {
        // With animatedValue 2.5, column 2 is drawn at y + 15, halfway up its slide.
        float offset = 30f;
        if (animatedValue >= i + 1) return y + offset - offset;
        if (animatedValue > i) return y + offset - (animatedValue - i) * offset;
        return y + offset;
    }
}
