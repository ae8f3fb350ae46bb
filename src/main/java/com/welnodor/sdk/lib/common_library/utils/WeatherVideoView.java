/*
 * Surface that plays a looping, muted video chosen from app assets by a weather condition id and
 * day or night. When the surface is created it either uses the id given to the constructor or,
 * when that id is 0, fetches the current city weather from CityWeatherManager and registers an
 * observer that switches the video when the pinned city's weather changes. updateVideo maps the id
 * to a file name in the static VideoConfig.videoFileName, then playVideo restarts the MediaPlayer
 * on the surface. The id last shown sits in the static currentWeatherId, shared by every instance,
 * and surfaceDestroyed unregisters the observer and releases the player.
 */
package com.welnodor.sdk.lib.common_library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import java.util.List;

import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.VideoConfig;
import unnamed.WeatherCallback;

public class WeatherVideoView extends BaseLwpSurface implements SurfaceHolder.Callback {

    public Context context;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder holder;
    /**
     * Shared by all instances: set by each load and compared by the observer to skip unchanged
     * weather.
     */
    public static int currentWeatherId;
    /**
     * 0 from the one-argument constructor, which makes surfaceCreated follow the live current
     * weather instead of a fixed id.
     */
    public int weatherId;

    public String tag = WeatherVideoView.class.getSimpleName();

    public boolean isDaytime = true;
    public CityWeatherObserver cityWeatherObserver;


    public WeatherVideoView(Context context) {
        super(context);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        this.context = context;
    }

    public WeatherVideoView(Context context, int weatherId, boolean isDaytime) {
        super(context);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        this.context = context;
        this.weatherId = weatherId;
        this.isDaytime = isDaytime;
    }

    /**
     * Several ids share one clip: for example 12 gives rain.mp4, 33 at night gives clear_n.mp4,
     * and any id not listed, such as 25, falls back to cloudy.mp4. Only the clear cases read
     * isDaytime, so it must be set before this runs.
     */
    private void setVideoByWeatherId(int weatherId) {
        currentWeatherId = weatherId;
        switch (weatherId){
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                if(isDaytime)
                    VideoConfig.videoFileName = "sunny.mp4";
                else
                    VideoConfig.videoFileName = "clear_n.mp4";
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 43:
            case 44:
                VideoConfig.videoFileName = "snow.mp4";
                break;

            case 39:
            case 40:
            case 41:
            case 42:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
                VideoConfig.videoFileName = "rain.mp4";
                break;

            case 11:
            case 5:
            case 37:
                VideoConfig.videoFileName = "fog.mp4";
                break;

            case 16:
            case 17:
                VideoConfig.videoFileName = "thunder.mp4";
                break;

            case 7:
            case 8:
            case 34:
            case 35:
            case 36:
            case 38:
                VideoConfig.videoFileName = "cloudy.mp4";
                break;
            case 33:
                if(isDaytime)
                    VideoConfig.videoFileName = "sunny.mp4";
                else
                    VideoConfig.videoFileName = "clear_n.mp4";
                break;
            default:
                VideoConfig.videoFileName = "cloudy.mp4";
                break;
        }
    }

    public final void playVideo(SurfaceHolder holder) {
        // Any earlier player is released first, so each call builds a fresh player and only one
        // holds the surface.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            AssetManager am = context.getAssets();
            // Falls back to the cloudy clip when no name has been set, for example if playVideo
            // runs before any weather id was mapped.
            if(TextUtils.isEmpty(VideoConfig.videoFileName)) {
                VideoConfig.videoFileName = "cloudy.mp4";
            }
            AssetFileDescriptor fd = am.openFd(VideoConfig.videoFileName);
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0, 0);
            // prepare is synchronous, so the asset is loaded on the calling thread before start; a
            // failure anywhere in the try is only printed and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("MissingPermission")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if(weatherId == 0) {
            registerObserver(holder);

            // The observer is registered first, so later weather changes switch the video even
            // after this one-off fetch has answered.
            CityWeatherManager.getInstance().getCurrentCityWeather(new WeatherCallback<CityWeatherItem>() {
                @Override
                public void onWeatherResult(Context context, int code, CityWeatherItem data, Bundle extras) {

                    // With valid settings the current id and day flag drive the video; otherwise a
                    // refresh is requested and a sunny day video (id 1, daytime) is shown until
                    // the observer reports a change for a pinned city.
                    if(data.settings.valid) {
                        currentWeatherId = data.settings.current.weatherId;
                        isDaytime = data.settings.current.isDay();
                        updateVideo(holder);
                    }
                    else {
                        CityWeatherManager.getInstance().updateCurrentCityWeather();
                        currentWeatherId = 1;
                        isDaytime = true;
                        updateVideo(holder);
                    }
                }
            });
        }
        else {
            // A fixed id keeps the isDaytime given to the constructor.
            currentWeatherId = weatherId;
            updateVideo(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cityWeatherObserver != null) {
            CityWeatherManager.getInstance().unregisterCityWeatherObserver(context, cityWeatherObserver);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public final void registerObserver(SurfaceHolder holder) {
        cityWeatherObserver = new CityWeatherObserver() {
            @Override
            public void onCityWeatherChanged(Context context, List<CityWeatherItem> cachedCityWeatherDataList, int curCityInfoId, int curLocateType, CityWeatherItem currentCityWeatherData) {
                // Each nested check must pass: data present, city valid, settings valid and the
                // city pinned; otherwise the update is ignored.
                if (currentCityWeatherData != null) {
                    if (currentCityWeatherData.city.isValid()) {
                        if (currentCityWeatherData.settings != null
                                && currentCityWeatherData.settings.valid) {
                            if (currentCityWeatherData.isPinned()) {
                                int weatherId = currentCityWeatherData.settings.current.weatherId;
                                boolean isDaytime = currentCityWeatherData.settings.current.isDay();
                                // Restarts only on a change of id or of day and night, so repeated
                                // identical updates do not reload the video.
                                if (weatherId != currentWeatherId
                                        || WeatherVideoView.this.isDaytime != isDaytime) {
                                    currentWeatherId = weatherId;
                                    WeatherVideoView.this.isDaytime = isDaytime;
                                    updateVideo(holder);
                                }
                            }
                        }
                    }
                }
            }
        };
        CityWeatherManager.getInstance().registerCityWeatherObserver(context, cityWeatherObserver);
    }

    public void updateVideo(SurfaceHolder holder) {
        setVideoByWeatherId(currentWeatherId);
        playVideo(holder);
    }


}
