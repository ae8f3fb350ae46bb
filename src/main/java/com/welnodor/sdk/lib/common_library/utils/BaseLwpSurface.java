/*
 * SurfaceView base for wallpaper-style surfaces, holding a refresh time that is only stored and
 * returned here.
 */
package com.welnodor.sdk.lib.common_library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BaseLwpSurface extends SurfaceView implements SurfaceHolder.Callback {

    public long refreshTime;

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime)
    {
        this.refreshTime = refreshTime;
    }

    public BaseLwpSurface(Context context) {
        super(context);
    }

    public BaseLwpSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLwpSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback methods are empty hooks; implementing SurfaceHolder.Callback does not register
     * them, so a subclass must call getHolder().addCallback(this), as WeatherVideoView does in its
     * constructors.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
