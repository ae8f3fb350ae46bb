/*
 * Plays a silent, looping background video from the app's assets, picked to match the weather, and
 * draws it on this surface. When the surface is created, the view either uses the weather id fixed
 * at construction or registers a city-weather observer and then asks for the current city weather.
 * Every path ends in refreshVideo, which maps weatherId and isDay to an asset name in
 * VideoConfig.videoFileName and then rebuilds the MediaPlayer on the holder's surface. The
 * constructors, the fetch callback and the observer all read and write the weatherId and isDay
 * fields. surfaceDestroyed unregisters the observer and releases the player.
 */
package com.welnodor.sdk.lib.common_library.weather5.bg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.welnodor.sdk.lib.common_library.utils.BaseLwpSurface;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import java.util.List;

import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.VideoConfig;
import unnamed.WeatherCallback;
import unnamed.WeatherData;

/**
 * Both constructors register this view as the holder's callback, so video setup and teardown
 * follow the surface lifecycle rather than view attachment.
 */
public class WeatherVideoView extends BaseLwpSurface implements SurfaceHolder.Callback {
    public String TAG = WeatherVideoView.class.getSimpleName();
    public Context context;
    public SurfaceHolder holder;
    public MediaPlayer mediaPlayer;
    /**
     * This view's own id. setVideoByWeatherId writes it, and the observer
     * compares incoming ids against it.
     */
    public int weatherId;
    public CityWeatherObserver weatherObserver;
    /**
     * Chooses between the day clip and the night clip, but only for the clear-sky ids. It starts
     * as day, and the second constructor can set it. Weather results overwrite it only when no id
     * is forced.
     */
    public boolean isDay = true;

    // Fixed weather id given at construction; 0 means follow the current city weather
    public int forcedWeatherId;

    public WeatherVideoView(Context context) {
        super(context);
        this.context = context;
        this.holder = getHolder();
        holder.addCallback(this);
        this.context = context;
    }

    public WeatherVideoView(Context context, int weatherId, boolean isDay) {
        super(context);
        this.context = context;
        this.holder = getHolder();
        holder.addCallback(this);
        this.context = context;
        forcedWeatherId = weatherId;
        this.isDay = isDay;
    }

    /**
     * Stores the chosen name in the static VideoConfig.videoFileName instead of returning it, so
     * it must run before startVideo, which reads that field; every instance shares the same slot.
     * Only ids 1–4, 6 and 33 depend on isDay. For example, id 3 at night gives clear_n.mp4, id 16
     * gives thunder.mp4, and an unlisted id such as 9 or 25 falls through to cloudy.mp4.
     */
    private void setVideoByWeatherId(int weatherId) {
        this.weatherId = weatherId;
        switch (weatherId) {
            case 1:
                if (isDay) {
                    VideoConfig.videoFileName = "sunny.mp4";
                } else {
                    VideoConfig.videoFileName = "clear_n.mp4";
                }
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                if (isDay) {
                    VideoConfig.videoFileName = "sunny.mp4";
                } else {
                    VideoConfig.videoFileName = "clear_n.mp4";
                }
                break;
            case 5:
                VideoConfig.videoFileName = "fog.mp4";
                break;
            case 7:
            case 8:
                VideoConfig.videoFileName = "cloudy.mp4";
                break;

            case 11:
                VideoConfig.videoFileName = "fog.mp4";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
                VideoConfig.videoFileName = "rain.mp4";
                break;
            case 16:
            case 17:
                VideoConfig.videoFileName = "thunder.mp4";
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                VideoConfig.videoFileName = "snow.mp4";
                break;
            case 33:
                if (isDay) {
                    VideoConfig.videoFileName = "sunny.mp4";
                } else {
                    VideoConfig.videoFileName = "clear_n.mp4";
                }
                break;
            case 34:
            case 35:
            case 36:
            case 38:
                VideoConfig.videoFileName = "cloudy.mp4";
                break;
            case 37:
                VideoConfig.videoFileName = "fog.mp4";
                break;
            case 39:
            case 40:
            case 41:
            case 42:
                VideoConfig.videoFileName = "rain.mp4";
                break;
            case 43:
            case 44:
                VideoConfig.videoFileName = "snow.mp4";
                break;
            default:
                VideoConfig.videoFileName = "cloudy.mp4";
                break;
        }
    }

    /**
     * Releases any earlier player and builds a new one on the given holder's surface, so calling
     * this again swaps the clip. prepare() runs synchronously on the calling thread. Any
     * exception, such as an asset that cannot be opened, is only printed, and mediaPlayer then
     * holds a player that was never started.
     */
    public final void startVideo(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            AssetManager manager = context.getAssets();
            // A null or empty name falls back to cloudy.mp4, the same clip the id switch uses for
            // unlisted ids.
            if (TextUtils.isEmpty(VideoConfig.videoFileName)) {
                VideoConfig.videoFileName = "cloudy.mp4";
            }
            AssetFileDescriptor assetFileDescriptor = manager.openFd(VideoConfig.videoFileName);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor is closed only after setDataSource has read its file descriptor,
            // offset and length.
            assetFileDescriptor.close();
            mediaPlayer.setLooping(true);
            //不出声
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener is attached only after start(), and it returns false, so it does not
            // mark any error as handled.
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


    /**
     * The observer captures this holder, so each later weather change restarts the video on that
     * same surface. It stays registered until surfaceDestroyed removes it.
     */
    public final void registerWeatherObserver(SurfaceHolder holder) {
        this.weatherObserver = new CityWeatherObserver() {

            @Override
            public void onCityWeatherChanged(Context context, List<CityWeatherItem> list, int group, int action, CityWeatherItem cityWeather) {
                // Drops any update that has no item, no valid city or no valid settings, or that
                // is for a city that is not pinned; only the pinned city can change the
                // background.
                if (cityWeather == null){
                    return;
                }
                if (!cityWeather.city.isValid()) {
                    return;
                }
                if (cityWeather.settings == null || !cityWeather.settings.valid) {
                    return;
                }
                if (!cityWeather.isPinned()) {
                    return;
                }
                WeatherData.WeatherDetail weatherDetail = cityWeather.settings.current;
                int newWeatherId = weatherDetail.weatherId;
                boolean newIsDay = weatherDetail.isDay();
                // Restarts only when the id or the day flag actually changes, so a repeated update
                // with the same weather keeps the running player. Going from id 7 to id 8 still
                // restarts, even though both map to cloudy.mp4.
                if (newWeatherId != weatherId || isDay != newIsDay) {
                    weatherId = newWeatherId;
                    isDay = newIsDay;
                    refreshVideo(holder);
                }
            }
        };
        CityWeatherManager.getInstance().registerCityWeatherObserver(context, weatherObserver);
    }

    /**
     * The order is required: the asset name must be set before startVideo opens it.
     */
    public void refreshVideo(SurfaceHolder holder) {
        setVideoByWeatherId(weatherId);
        startVideo(holder);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Zero means no forced id, so the view follows the live weather. The observer is
        // registered before the one-shot fetch, so changes that arrive after registration are
        // seen.
        if (forcedWeatherId == 0) {
            registerWeatherObserver(holder);
            CityWeatherManager.getInstance().getCurrentCityWeather(new WeatherCallback<CityWeatherItem>() {
                @Override
                public void onWeatherResult(Context context, int code, CityWeatherItem cityWeather, Bundle extras) {
                    // With invalid settings, the view asks for a weather update and in the
                    // meantime shows id 1 as day, which maps to sunny.mp4. If newer data for the
                    // pinned city later reaches the observer, it can switch the clip.
                    if (cityWeather.settings.valid) {
                        WeatherData.WeatherDetail weatherDetail = cityWeather.settings.current;
                        weatherId = weatherDetail.weatherId;
                        isDay = weatherDetail.isDay();
                        refreshVideo(holder);
                    } else {
                        CityWeatherManager.getInstance().updateCurrentCityWeather();
                        weatherId = 1;
                        isDay = true;
                        refreshVideo(holder);
                    }
                }
            });
        } else {
            // A forced id keeps the isDay value given to the constructor, and no observer is
            // registered, so weather changes do not alter the clip.
            weatherId = forcedWeatherId;
            refreshVideo(holder);
        }
    }

    /**
     * The player is not restarted when the surface size or format changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // weatherObserver stays null when an id was forced, which is why it is checked here.
        if (weatherObserver != null) {
            CityWeatherManager.getInstance().unregisterCityWeatherObserver(context, weatherObserver);
        }
        // Nulling the field after release means a later startVideo will not release the same
        // player a second time.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
