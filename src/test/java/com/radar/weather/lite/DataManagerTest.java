/*
 * Exercises the city weather manager's callback API end to end: add, read back, locate, set
 * current and delete, while an observer records every change. Each call gets a Result whose await
 * polls until the callback sets a non-zero code, so the steps run strictly in order. The callbacks
 * report -1 on success, and a lookup of a deleted id reports 1 with a null value. Added cities get
 * ids above 0, while the located city has index 0.
 */
package com.radar.weather.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.module.cityWeather.CityWeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.WeatherCallback;

@RunWith(HostRunner.class)
public class DataManagerTest {

    /**
     * Callback holder: code stays 0 until onWeatherResult runs, and await tests for exactly that.
     */
    static class Result<T> implements WeatherCallback<T> {
        int code = 0;
        T value;

        @Override
        public void onWeatherResult(Context context, int code, T result, Bundle extras) {
            this.code = code;
            this.value = result;
        }

        Result<T> await() throws InterruptedException {
            // Polls in at most 50 rounds of Host.run(100). If no callback arrives, it returns
            // anyway with code 0 and a null value, and the caller's assertion then fails.
            for (int i = 0; i < 50 && code == 0; i++) Host.run(100);
            return this;
        }
    }

    /**
     * Builds an in-memory item marked valid. Its longName is the name plus "-key", for example
     * "Lyon-key", and only temperature and wind speed are set on the current conditions.
     */
    static CityWeatherItem city(String name, double lat, double lng, int temp, float wind) {
        CityInfo2 info = new CityInfo2(RuntimeEnvironment.getApplication());
        info.name = name;
        info.longName = name + "-key";
        info.latitude = lat;
        info.longitude = lng;
        CityWeatherItem item = new CityWeatherItem(info);
        item.settings.valid = true;
        item.settings.current.temperature = temp;
        item.settings.current.windSpeed = wind;
        return item;
    }

    @Test
    public void addReadUpdateSetCurrentDeleteWithObserver() throws Exception {
        CityWeatherManager manager = SDKContext.getInstance().getCityWeatherManager();
        List<String> heard = new ArrayList<>();
        manager.registerCityWeatherObserver(RuntimeEnvironment.getApplication(), new CityWeatherObserver() {
            @Override
            public void onCityWeatherChanged(Context c, List<CityWeatherItem> list, int group, int action, CityWeatherItem item) {
                heard.add(group + "/" + action + ":" + item.index);
            }
        });

        Result<CityWeatherItem> added = new Result<>();
        manager.addCityWeather(city("Lyon", 45.76, 4.83, 17, 3.5f), false, added);
        int id = added.await().value.index;
        assertEquals(-1, added.code);
        assertTrue(id > 0);

        Result<CityWeatherItem> read = new Result<>();
        manager.getCityWeathersById(id, read);
        CityWeatherItem back = read.await().value;
        assertEquals(-1, read.code);
        assertEquals("Lyon", back.city.name);
        assertEquals(45.76, back.city.latitude, 0);
        assertEquals(17, back.settings.current.temperature);
        assertEquals(3.5f, back.settings.current.windSpeed, 0);

        // Location permission, a fix at 48.85, 2.35 and its place name are staged on the host
        // before the update asks for the location.
        Host.grantLocation();
        Host.giveLocation(48.85, 2.35);
        Host.givePlace(48.85, 2.35, "Paris", "France");
        Result<CityWeatherItem> located = new Result<>();
        manager.updateLocationCityWeather(false, located);
        assertEquals(-1, located.await().code);
        assertEquals(48.85, manager.getCityWeathersByIdSync(0).city.latitude, 1e-6);

        Result<CityWeatherItem> current = new Result<>();
        manager.setCurrentCityWeather(back, current);
        assertEquals(-1, current.await().code);
        // setCurrentCityWeather hands back the item it made current, so its index equals the added
        // id.
        assertEquals(id, current.value.index);
        assertEquals(id, manager.getCurrentCityWeatherSync().index);
        Result<CityWeatherItem> locatedRead = new Result<>();
        manager.getLocationCityWeather(locatedRead);
        assertEquals(0, locatedRead.await().value.index);

        Result<CityWeatherItem> deleted = new Result<>();
        manager.deleteCityWeather(back, deleted);
        assertEquals(-1, deleted.await().code);
        Result<CityWeatherItem> gone = new Result<>();
        manager.getCityWeathersById(id, gone);
        assertEquals(1, gone.await().code);
        assertNull(gone.value);

        // Host.run(300) lets pending observer calls arrive. Each entry reads group/action:index,
        // and the whole list is printed if an assertion fails.
        Host.run(300);
        assertTrue(heard.toString(), heard.contains("1/1:" + id));
        assertTrue(heard.toString(), heard.contains("1/3:0"));
        assertTrue(heard.toString(), heard.contains("1/3:" + id));
        assertTrue(heard.toString(), heard.contains("1/2:" + id));
    }
}
