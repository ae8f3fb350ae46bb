package com.myweather.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RadarCallback;

/**
 * Stand-in for the radar map view (com.myweather.radar, not on Maven Central): no map renderer
 * and no radar tiles. It draws a plain radar scope centred on the city's location, with a sweep
 * that turns while the view is resumed, and reports ready and each sweep step to its callback.
 */
public class AmberRadarView extends View {
    public static final int FRAMES = 36;
    public static final long FRAME_MILLIS = 100;

    public long locationId;
    public double latitude;
    public double longitude;
    public RadarCallback radarCallback;
    public int frameIndex;
    public boolean running;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            frameIndex = (frameIndex + 1) % FRAMES;
            if (radarCallback != null) {
                radarCallback.onRadarChanged(frameIndex);
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public AmberRadarView(Context context) {
        super(context);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadarCallBack(RadarCallback callback) {
        this.radarCallback = callback;
    }

    public void setLocation(long locationId, double latitude, double longitude) {
        this.locationId = locationId;
        this.latitude = latitude;
        this.longitude = longitude;
        frameIndex = 0;
        invalidate();
        if (radarCallback != null) {
            radarCallback.onRadarReady();
        }
    }

    public void onResume() {
        if (!running) {
            running = true;
            postDelayed(nextFrame, FRAME_MILLIS);
        }
    }

    public void onPause() {
        running = false;
        removeCallbacks(nextFrame);
    }

    public void onStop() {
        onPause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        canvas.drawColor(Color.rgb(10, 30, 20));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(60, 200, 90));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, paint);
        }
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        double angle = 2 * Math.PI * frameIndex / FRAMES;
        canvas.drawLine(cx, cy, (float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)), paint);
        if (locationId != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r / 8f);
            canvas.drawCircle(cx, cy, r / 40f + 2f, paint);
            canvas.drawText(String.format(java.util.Locale.US, "%.2f, %.2f", latitude, longitude), cx - r, cy + r, paint);
        }
    }
}
