/*
 * Keeps the stored list of cities and their weather in step with location and weather lookups, and
 * tells registered observers when the stored list changes. Public calls come in synchronous and
 * callback forms; most callback forms run their synchronous partner, or updateCityWeatherInner, on
 * BackgroundExecutor and post the result to the UI thread, with -1 marking success. Each data path
 * first calls tryMigrateData, which copies cities kept in preferences into the content provider at
 * most once, since the done flag is saved in preferences and cached in isMigrated under
 * MIGRATED_LOCK. Changes under the observed provider URI come back through mContentObserver, which
 * maps the URI path to a group and action code for notifyChange.
 */
package com.welnodor.sdk.lib.weatherdata.core.module.cityWeather;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider.AuthorityManager;
import com.welnodor.sdk.lib.weatherdata.core.SDKContentProvider.WeatherDataAccessor;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.welnodor.sdk.lib.weatherdata.core.SDKContextImpl;
import com.welnodor.sdk.lib.weatherdata.core.db.CityWeatherMiddleware;
import com.welnodor.sdk.lib.weatherdata.core.module.weather.WeatherDataSource;
import com.welnodor.sdk.lib.weatherdata.geo.GeoLocationManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.BackgroundExecutor;
import unnamed.CityInfo;
import unnamed.CityInfo2;
import unnamed.CityWeatherItem;
import unnamed.CityWeatherObserver;
import unnamed.PreferenceStore;
import unnamed.WeatherCallback;
import unnamed.WeatherData;

@Keep
public class CityWeatherManagerImpl extends CityWeatherManager {
	/**
	 * Guards the one-time migration; isMigrated is read and written only under this lock, so
	 * concurrent first calls from background threads migrate just once.
	 */
	public final Object MIGRATED_LOCK = new Object();
	public boolean isMigrated = false;

	/**
	 * Watches the current authority's city URI, registered in resetMianApp, and turns the last
	 * path segment into a city id with ContentUris.parseId.
	 */
	public ContentObserver mContentObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			if (uri != null) {
				String path = uri.getPath();
				int cityId = (int) ContentUris.parseId(uri);
				if (TextUtils.isEmpty(path)) {
					return;
				}
				// Group 1 covers changes to the list itself (insert, delete, list-level update)
				// and group 2 a single city's update; the action is 1 for insert, 2 for delete and
				// 3 for update. Inserts notify only for positive ids, while deletes pass the id as
				// it is.
				if (path.contains("CityWeather/insert")) {
					if (cityId > 0) {
						notifyChange(SDKContext.getContext(), 1, 1, cityId);
					}
				} else if (path.contains("CityWeather/delete")) {
					notifyChange(SDKContext.getContext(), 1, 2, cityId);
				} else if (path.contains("CityWeather/update")) {
					// a negative id -(n + 1) reports a list-level update of the city n
					if (cityId == -1) {
						// An id of -1 is a list-wide update with no particular city, so
						// relatedCityId 0 is passed.
						notifyChange(SDKContext.getContext(), 1, 3, 0);
					} else if (cityId < 0) {
						// For example an id of -4 gives -(-4) - 1 = 3, so city 3 is reported as a
						// group 1 update.
						notifyChange(SDKContext.getContext(), 1, 3, -cityId - 1);
					} else {
						// A non-negative id goes to group 2, the only group for which notifyChange
						// may also save the current city id.
						notifyChange(SDKContext.getContext(), 2, 3, cityId);
					}
				}
			}
		}
	};

	/**
	 * Observers called by notifyChange; register, unregister and the notify loop all synchronize
	 * on this manager, so another thread cannot change the list mid-iteration.
	 */
	public List<CityWeatherObserver> mObservers = new ArrayList<CityWeatherObserver>();

	/**
	 * Registers the content observer first (isChange false, so nothing is unregistered), then
	 * creates the old-data store that tryMigrateData reads and later drops.
	 */
	public CityWeatherManagerImpl() {
		resetMianApp(false);

		mOldDataDB = new OldDataStore();
	}

	/**
	 * Runs at the start of the data paths. Once migration is known to be done, later calls only
	 * set mOldDataDB to null and return. The saved flag is written before the old list is read or
	 * inserted, so an empty, unparsable or partly inserted old list is not tried again.
	 */
	private void tryMigrateData(Context context) {
		synchronized (MIGRATED_LOCK) {
			if (isMigrated) {
				mOldDataDB = null;
				return;
			}

			if (mOldDataDB.isOldDataMigrated(context)) {
				isMigrated = true;
				mOldDataDB = null;
				return;
			}

			mOldDataDB.markOldDataMigrated(context);
			isMigrated = true;

			List<CityWeatherItem> oldDataList = mOldDataDB.loadCityList(context);
			if (oldDataList == null || oldDataList.size() == 0) {
				return;
			}

			// One insert per old item, each with fresh ContentValues and a CityWeatherMiddleware
			// that supplies the city, weather and current values; rows go to the main authority's
			// insert URI.
			Uri insertUri = AuthorityManager.getInstance(context).getMainAuthority().cityInsertUri;
			ContentValues values = null;
			for (CityWeatherItem item : oldDataList) {
				values = new ContentValues();
				CityWeatherMiddleware middle = new CityWeatherMiddleware(context, item);

				// Items for which isFirst() holds keep their index as the row id; all others are
				// given -1.
				values.put("cityid", item.isFirst() ? item.index : -1);
				values.put("citydata", middle.cityData);
				values.put("weatherdata", middle.weatherData);
				values.put("iscurrent", middle.isCurrent);
				values.put("updateweather", false);
				values.put("updatecurrent", true);

				context.getContentResolver().insert(insertUri, values);
			}
		}
	}

	/**
	 * Synchronous refresh behind updateCityWeatherSync. The stored row with the same index
	 * replaces the argument when one exists, so callers may pass an item carrying only an index.
	 * For items where isFirst() holds it first resolves and saves a location; fetchWeater is
	 * consulted only there, so other items always fetch weather. Returns null when the location
	 * has no coordinates or the weather fetch fails, otherwise the item the accessor returns.
	 */
	private CityWeatherItem updateCityWeatherInnerSync(CityWeatherItem city, boolean fetchWeater, String baseSrc) {
		tryMigrateData(SDKContext.getContext());

		if (city == null) {
			return null;
		}

		WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
		CityWeatherItem curCity = acc.getCityById(SDKContext.getContext(), city.index);
		if (curCity != null) {
			city = curCity;
		}

		// Fills in empty city and weather holders so the field writes below never hit null.
		if (city.city == null) {
			city.city = new CityInfo2(SDKContext.getContext());
		}

		if (city.settings == null) {
			city.settings = new WeatherData(SDKContext.getContext());
		}

		long cityKey;
		if (city.isFirst()) {
			CityInfo locationRes = GeoLocationManager.getInstance().getGeoLocation(baseSrc);

			if (locationRes == null || !locationRes.hasCoordinates()) {
				return null;
			} else {
				city.city.longName = locationRes.getCityKey();
				city.city.name = locationRes.getDistrictName();
				city.city.cityName = locationRes.getCityName();

				city.city.updateTime = System.currentTimeMillis();
				city.city.latitude = locationRes.getLatitude();
				city.city.longitude = locationRes.getLongitude();
			}
			// The location is saved before any weather fetch, so it stays stored even when the
			// fetch below fails.
			CityWeatherItem locatedCity = acc.updateCity(SDKContext.getContext(), city, true, false, false);
			if (!fetchWeater) {
				return locatedCity;
			}
		}

		city.settings = WeatherDataSource.getSync(SDKContext.getContext(), city.city, null);
		if (city.settings == null) {
			return null;
		} else {
			cityKey = city.city.getCityCode(null);
			// The fetched detail is copied into the city only while it has no positive city
			// code.
			if (cityKey <= 0 && city.settings != null && city.settings.cityDetail != null) {
				city.city.applyDetail(city.settings.cityDetail);
			}
			// The result is what updateCity gives back, not the local item.
			city = acc.updateCity(SDKContext.getContext(), city, false, true, false);
		}

		return city;
	}

	/**
	 * Adds without fetching weather; the two-argument forms all pass fetchWeather false.
	 */
	@Override
	public final void addCityWeather(CityInfo2 city, WeatherCallback<CityWeatherItem> callback) {
		addCityWeather(city, false, callback);
	}

	@Override
	public final CityWeatherItem addCityWeatherSync(CityInfo2 city) {
		return addCityWeatherSync(city, false);
	}

	/**
	 * Deletes on the background executor and reports 1 when deleteCityWeatherSync gave null, -1
	 * otherwise. A null city is reported right away on the calling thread, not posted to the UI
	 * thread.
	 */
	@Override
	public final void deleteCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback) {
		if (city != null) {
			BackgroundExecutor.execute(() -> {
                CityWeatherItem res = deleteCityWeatherSync(city);
                if (callback != null) {
                    SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), res == null ?
                            1 : -1, city, null));
                }
            });
		} else if (callback != null) {
			callback.onWeatherResult(SDKContext.getContext(), 1, null, null);
		}
	}

	/**
	 * Only the index is needed, so a bare item carrying the id is built; negative ids fail with
	 * code 1 without touching storage, while 0 is accepted.
	 */
	@Override
	public final void deleteCityWeatherById(int cityId, WeatherCallback<CityWeatherItem> callback) {
		if (cityId >= 0) {
			CityWeatherItem city = new CityWeatherItem();
			city.index = cityId;
			deleteCityWeather(city, callback);
		} else if (callback != null) {
			callback.onWeatherResult(SDKContext.getContext(), 1, null, null);
		}
	}

	@Override
	public final CityWeatherItem deleteCityWeatherByIdSync(int cityId) {
		if (cityId < 0) {
			return null;
		}

		CityWeatherItem city = new CityWeatherItem();
		city.index = cityId;
		return deleteCityWeatherSync(city);
	}

	/**
	 * Items for which isFirst() holds are never deleted: they and null both give null, which the
	 * callback form reports as code 1.
	 */
	@Override
	public final CityWeatherItem deleteCityWeatherSync(CityWeatherItem city) {
		tryMigrateData(SDKContext.getContext());

		return city != null && !city.isFirst() ?
				new WeatherDataAccessor(SDKContext.getContext()).deleteCity(SDKContext.getContext(), city) : null;
	}

	/**
	 * With a null callback nothing is queued, so no load or migration happens. A null or empty
	 * list is reported with code 1, and the list is still passed along.
	 */
	@Override
	public final void getAllCityWeathers(WeatherCallback<List<CityWeatherItem>> callback) {
		if (callback != null) {
			BackgroundExecutor.execute(() -> {
				final List<CityWeatherItem> list = getAllCityWeathersSync();
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), list == null ||
                        list.isEmpty() ? 1 : -1, list, null));
			});
		}
	}

	@Override
	public final List<CityWeatherItem> getAllCityWeathersSync() {
		tryMigrateData(SDKContext.getContext());

		return new WeatherDataAccessor(SDKContext.getContext()).getAllCities(SDKContext.getContext());
	}

	/**
	 * Like the other getters, reports code 1 with a null city when the lookup finds nothing.
	 */
	@Override
	public final void getCityWeathersById(int id, WeatherCallback<CityWeatherItem> callback) {
		if (callback != null) {
			BackgroundExecutor.execute(() -> {
                final CityWeatherItem city = getCityWeathersByIdSync(id);
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), city == null ?
                        1 : -1, city, null));
            });
		}
	}

	@Override
	public final CityWeatherItem getCityWeathersByIdSync(int cityId) {
		tryMigrateData(SDKContext.getContext());

		return new WeatherDataAccessor(SDKContext.getContext()).getCityById(SDKContext.getContext(), cityId);
	}

	@Override
	public final void getCurrentCityWeather(WeatherCallback<CityWeatherItem> callback) {
		if (callback != null) {
			BackgroundExecutor.execute(() -> {
                final CityWeatherItem city = getCurrentCityWeatherSync();
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), city == null ?
                        1 : -1, city, null));

            });
		}
	}

	@Override
	public final CityWeatherItem getCurrentCityWeatherSync() {
		tryMigrateData(SDKContext.getContext());

		return new WeatherDataAccessor(SDKContext.getContext()).getCurrentCity(SDKContext.getContext());
	}

	@Override
	public final void getLocationCityWeather(WeatherCallback<CityWeatherItem> callback) {
		if (callback != null) {
			BackgroundExecutor.execute(() -> {
                final CityWeatherItem city = getLocationCityWeatherSync();
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), city == null ?
                        1 : -1, city, null));

            });
		}
	}

	/**
	 * Differs from getCurrentCityWeatherSync only in reading through getCurrentCityOrEmpty.
	 */
	@Override
	public final CityWeatherItem getLocationCityWeatherSync() {
		tryMigrateData(SDKContext.getContext());

		return new WeatherDataAccessor(SDKContext.getContext()).getCurrentCityOrEmpty(SDKContext.getContext());
	}

	/**
	 * Reloads the whole list on each change and hands it to every observer with the group and
	 * action codes. The related item is found with contains and indexOf, so it depends on
	 * CityWeatherItem.equals; when nothing matches, observers get a bare item holding only the id.
	 * Each observer gets onCityWeatherChanged, then onCityChanged for group 1 or onCityUpdated for
	 * group 2.
	 */
	public synchronized void notifyChange(Context context, int groupType, int actionType, int relatedCityId) {
		List<CityWeatherItem> cityWeatherItems = getAllCityWeathersSync();
		CityWeatherItem relatedCityWeather = new CityWeatherItem();
		relatedCityWeather.index = relatedCityId;
		if (cityWeatherItems.contains(relatedCityWeather)) {
			relatedCityWeather = cityWeatherItems.get(cityWeatherItems.indexOf(relatedCityWeather));
		}
		if (mObservers != null && mObservers.size() > 0) {
			// Computed once, before the loop. Every observer that approves in
			// accepts triggers a save.
			boolean isUpdateCurrentCityId = groupType == 2 && !AppPrefs.isCityIdMatched(context, relatedCityWeather);
			for (CityWeatherObserver observer : mObservers) {
				observer.onCityWeatherChanged(context, cityWeatherItems, groupType, actionType, relatedCityWeather);
				if(groupType == 1)
					observer.onCityChanged(context, cityWeatherItems, actionType, relatedCityWeather);
				if (groupType == 2) {
					observer.onCityUpdated(context, cityWeatherItems, actionType, relatedCityWeather);
					if (isUpdateCurrentCityId && observer.accepts(context, relatedCityWeather)) {
						AppPrefs.saveCityId(context, relatedCityWeather);
					}
				}
			}
		}
	}

	/**
	 * Null and already registered observers are ignored, so an observer is called once per change.
	 */
	@Override
	public synchronized void registerCityWeatherObserver(Context context, CityWeatherObserver observer) {
		if (observer != null) {
			if (!mObservers.contains(observer))
				mObservers.add(observer);
		}
	}

	/**
	 * Re-points mContentObserver at the current authority's city URI. Pass true only when it is
	 * already registered, so it is removed first; the descendants flag is true so changes to URIs
	 * under cityUri also reach onChange.
	 */
	@Override
	public synchronized void resetMianApp(boolean isChange) {
		if (isChange)
			SDKContext.getContext().getContentResolver().unregisterContentObserver(mContentObserver);
		SDKContext.getContext().getContentResolver().registerContentObserver(AuthorityManager.getInstance(SDKContext.getContext()).getCurrentAuthority().cityUri, true, mContentObserver);
	}

	/**
	 * Runs even with a null callback. Reports -1 when setCurrentCityWeatherSync returned true and
	 * 1 otherwise, passing the current city read back afterwards rather than the argument.
	 */
	@Override
	public final void setCurrentCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback) {
		BackgroundExecutor.execute(() -> {
            boolean res = setCurrentCityWeatherSync(city);
            if (callback != null) {
                final CityWeatherItem curCity = getCurrentCityWeatherSync();
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), !res ?
                        1 : -1, curCity, null));

            }
        });
	}

	@Override
	public final boolean setCurrentCityWeatherSync(CityWeatherItem city) {
		tryMigrateData(SDKContext.getContext());

		if (city == null) {
			return false;
		}

		return new WeatherDataAccessor(SDKContext.getContext()).setCurrentCity(SDKContext.getContext(), city);
	}

	@Override
	public synchronized void unregisterCityWeatherObserver(Context context, CityWeatherObserver observer) {
		if (observer != null && mObservers.contains(observer))
			mObservers.remove(observer);
	}

	@Override
	public final void updateCityWeather(CityWeatherItem city) {
		updateCityWeather(city, true);
	}

	/**
	 * A bare item with only the index is enough, since the update path reloads the stored row by
	 * index.
	 */
	@Override
	public final void updateCityWeatherById(int cityId) {
		CityWeatherItem city = new CityWeatherItem();
		city.index = cityId;
		updateCityWeather(city, true);
	}

	@Override
	public final CityWeatherItem updateCityWeatherByIdSync(int cityId) {
		CityWeatherItem city = new CityWeatherItem();
		city.index = cityId;
		return updateCityWeatherSync(city, true);
	}

	/**
	 * Asynchronous counterpart of updateCityWeatherInnerSync, called on a background thread. It
	 * reloads the stored row by index and fills empty holders the same way. Items for which
	 * isFirst() holds go through GeoLocationManager with a LocationUpdateCallback that saves the
	 * location and may fetch weather; all others always fetch weather, whatever fetchWeater says.
	 * Codes are 1024 for a null city, -1 on success and 1026 when the weather fetch fails.
	 */
	public void updateCityWeatherInner(CityWeatherItem city, boolean fetchWeater, WeatherCallback<CityWeatherItem> callback, String baseSrc) {
		tryMigrateData(SDKContext.getContext());

		if (city == null) {
			if (callback != null) {
                SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), 1024,
                        null, null));
            }
			return;
		}

		WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
		CityWeatherItem curCity = acc.getCityById(SDKContext.getContext(), city.index);
		if (curCity != null) {
			city = curCity;
		}

		if (city.city == null) {
			city.city = new CityInfo2(SDKContext.getContext());
		}

		if (city.settings == null) {
			city.settings = new WeatherData(SDKContext.getContext());
		}

		if (city.isFirst()) {
			GeoLocationManager.getInstance().getGeoLocationAsync(baseSrc, new LocationUpdateCallback(this, city, acc, fetchWeater, callback));
		} else {
			// Copied into an effectively final local because city is reassigned above and the
			// anonymous callback can only capture effectively final variables.
			CityWeatherItem targetCity = city;
			WeatherDataSource.get(SDKContext.getContext(), city.city, new WeatherCallback<WeatherData>() {
				@Override
				public void onWeatherResult(Context context, int resultCode, WeatherData result, Bundle extraInfo) {
					if (resultCode == -1 && result != null) {
						targetCity.settings = result;
						long cityKey = targetCity.city.getCityCode(context);
						if (cityKey <= 0 && targetCity.settings != null && targetCity.settings.cityDetail != null) {
							targetCity.city.applyDetail(targetCity.settings.cityDetail);
						}
						acc.updateCity(context, targetCity, false, true, false);
						if (callback != null) {
                            SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(context,
                                    -1, targetCity, null));
                        }
					} else {
						// On failure nothing is saved, and the callback still receives the item.
						if (callback != null) {
                            SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(context,
                                    1026, targetCity, null));
                        }
					}
				}
			}, null);
		}
	}

	@Override
	public final CityWeatherItem updateCityWeatherSync(CityWeatherItem city) {
		return updateCityWeatherSync(city, true);
	}

	@Override
	public final void updateCurrentCityWeather() {
		updateCurrentCityWeather(true);
	}

	@Override
	public final CityWeatherItem updateCurrentCityWeatherSync() {
		return updateCurrentCityWeatherSync(true);
	}

	@Override
	public final void updateLocationCityWeather() {
		updateLocationCityWeather(true);
	}

	@Override
	public final CityWeatherItem updateLocationCityWeatherSync() {
		return updateLocationCityWeatherSync(true);
	}

	@Override
	public final void addCityWeather(CityInfo2 city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		if (city != null) {
			CityWeatherItem cityWeather = new CityWeatherItem(city);
			addCityWeather(cityWeather, fetchWeather, callback);
		} else if (callback != null) {
			callback.onWeatherResult(SDKContext.getContext(), 1, null, null);
		}
	}

	@Override
	public final CityWeatherItem addCityWeatherSync(CityInfo2 city, boolean fetchWeather) {
		CityWeatherItem cityWeather = new CityWeatherItem(city);
		return addCityWeatherSync(cityWeather, fetchWeather);
	}

	@Override
	public final void updateCityWeather(CityWeatherItem cityWeather, boolean fetchWeather) {
		updateCityWeather(cityWeather, fetchWeather, null);
	}

	/**
	 * Forms without baseSrc pass "unknown" as the location source.
	 */
	@Override
	public final CityWeatherItem updateCityWeatherSync(CityWeatherItem cityWeather, boolean fetchWeather) {
		return updateCityWeatherSync(cityWeather, fetchWeather, "unknown");
	}

	@Override
	public final void updateCurrentCityWeather(boolean fetchWeather) {
		updateCurrentCityWeather(fetchWeather, null);
	}

	/**
	 * Falls back to a new item around an empty CityInfo2 when no current city is stored, so the
	 * update still runs; the index of that item decides which stored row, if any, gets reloaded.
	 */
	@Override
	public final CityWeatherItem updateCurrentCityWeatherSync(boolean fetchWeather) {
		WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
		CityWeatherItem city = acc.getCurrentCity(SDKContext.getContext());
		if (city == null) {
			city = new CityWeatherItem(new CityInfo2(SDKContext.getContext()));
		}
		return updateCityWeatherSync(city, fetchWeather);
	}

	@Override
	public final void updateLocationCityWeather(boolean fetchWeather) {
		updateLocationCityWeather(fetchWeather, null);
	}

	@Override
	public final CityWeatherItem updateLocationCityWeatherSync(boolean fetchWeather) {
		WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
		CityWeatherItem city = acc.getCurrentCityOrEmpty(SDKContext.getContext());
		if (city == null) {
			city = new CityWeatherItem(new CityInfo2(SDKContext.getContext()));
		}
		return updateCityWeatherSync(city, fetchWeather);
	}

	@Override
	public final CityWeatherItem addCityWeatherSync(CityWeatherItem city) {
		return addCityWeatherSync(city, false);
	}

	@Override
	public final void updateCityWeather(CityWeatherItem city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		updateCityWeather(city, fetchWeather, callback, "unknown");
	}

	@Override
	public final CityWeatherItem updateCityWeatherSync(CityWeatherItem city, boolean fetchWeather, String baseSrc) {
		return updateCityWeatherInnerSync(city, fetchWeather, baseSrc);
	}

	@Override
	public final void updateCurrentCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		updateCurrentCityWeather(fetchWeather, callback, "unknown");
	}

	@Override
	public final void updateLocationCityWeather(boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		updateLocationCityWeather(fetchWeather, callback, "unknown");
	}

	@Override
	public final void addCityWeather(CityWeatherItem city, WeatherCallback<CityWeatherItem> callback) {
		if (city != null) {
			BackgroundExecutor.execute(() -> {
                final CityWeatherItem cityRes = addCityWeatherSync(city);
                if (callback != null) {
                    SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), cityRes == null ?
                            1 : -1, cityRes, null));
                }
            });
		} else if (callback != null) {
			callback.onWeatherResult(SDKContext.getContext(), 1, null, null);
		}
	}

	/**
	 * Forces index to -1 before inserting, so a caller-supplied index is never kept.
	 */
	@Override
	public final CityWeatherItem addCityWeatherSync(CityWeatherItem city, boolean fetchWeather) {
		tryMigrateData(SDKContext.getContext());

		if (city == null) {
			return null;
		}

		city.index = -1;
		WeatherData weatherData = null;
		// When the fetch fails the flag is cleared, so insertCity is told no weather came with the
		// item and the city is still inserted.
		if (fetchWeather) {
            weatherData = WeatherDataSource.getSync(SDKContext.getContext(), city.city, null);
            if (weatherData != null) {
                city.settings = weatherData;
            } else {
                fetchWeather = false;
            }
        }

		return new WeatherDataAccessor(SDKContext.getContext()).insertCity(SDKContext.getContext(), city, fetchWeather);
	}

	/**
	 * Queues updateCityWeatherInner; the callback, if any, is posted from there.
	 */
	@Override
	public final void updateCityWeather(CityWeatherItem city, boolean fetchWeather, final WeatherCallback<CityWeatherItem> callback, String baseSrc) {
		BackgroundExecutor.execute(() -> updateCityWeatherInner(city, fetchWeather, callback, baseSrc));
	}

	@Override
	public final void updateCityWeatherById(int cityId, boolean fetchWeather) {
		CityWeatherItem city = new CityWeatherItem();
		city.index = cityId;
		updateCityWeather(city, fetchWeather);
	}

	@Override
	public final CityWeatherItem updateCityWeatherByIdSync(int cityId, boolean fetchWeather) {
		CityWeatherItem city = new CityWeatherItem();
		city.index = cityId;
		return updateCityWeatherSync(city, fetchWeather);
	}

	/**
	 * Looks up the current city on the background thread, falls back to an empty item, then
	 * continues in updateCityWeatherInner on that same thread.
	 */
	@Override
	public final void updateCurrentCityWeather(final boolean fetchWeather, final WeatherCallback<CityWeatherItem> callback, final String baseSrc) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
                CityWeatherItem city = acc.getCurrentCity(SDKContext.getContext());
                if (city == null) {
                    city = new CityWeatherItem(new CityInfo2(SDKContext.getContext()));
                }
                updateCityWeatherInner(city, fetchWeather, callback, baseSrc);
            }
        });
	}

	/**
	 * Same as updateCurrentCityWeather except that it reads through getCurrentCityOrEmpty.
	 */
	@Override
	public final void updateLocationCityWeather(final boolean fetchWeather, final WeatherCallback<CityWeatherItem> callback, final String baseSrc) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WeatherDataAccessor acc = new WeatherDataAccessor(SDKContext.getContext());
                CityWeatherItem city = acc.getCurrentCityOrEmpty(SDKContext.getContext());
                if (city == null) {
                    city = new CityWeatherItem(new CityInfo2(SDKContext.getContext()));
                }
                updateCityWeatherInner(city, fetchWeather, callback, baseSrc);
            }
        });
	}

	/**
	 * Unlike the two-argument item form, this passes fetchWeather through to addCityWeatherSync.
	 */
	@Override
	public final void addCityWeather(CityWeatherItem city, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		if (city != null) {
			BackgroundExecutor.execute(() -> {
                final CityWeatherItem cityRes = addCityWeatherSync(city, fetchWeather);

                if (callback != null) {
                    SDKContextImpl.runOnUiThread(() -> callback.onWeatherResult(SDKContext.getContext(), cityRes == null ?
                            1 : -1, cityRes, null));
                }
            });
		} else if (callback != null) {
			callback.onWeatherResult(SDKContext.getContext(), 1, null, null);
		}
	}

	/**
	 * The outer task only builds the item; updateCityWeather then queues a second background task,
	 * so the work takes two executor hops.
	 */
	@Override
	public final void updateCityWeatherById(int cityId, boolean fetchWeather, WeatherCallback<CityWeatherItem> callback) {
		BackgroundExecutor.execute(() -> {
            CityWeatherItem city = new CityWeatherItem();
            city.index = cityId;
            updateCityWeather(city, fetchWeather, callback);
        });
	}

	/**
	 * Set in the constructor and set to null by tryMigrateData once migration is known to be done;
	 * it is only used under MIGRATED_LOCK.
	 */
	public OldDataStore mOldDataDB;

	/**
	 * Reads the city list kept as a JSON array in PreferenceStore, plus the flag that marks it
	 * migrated. The Context parameters are not used; every read goes through the PreferenceStore
	 * singleton.
	 */
	public static class OldDataStore {
		public boolean isOldDataMigrated(Context context) {
			return PreferenceStore.getInstance().getBoolean("__lib_old_is_migrated", false);
		}

		public void markOldDataMigrated(Context context) {
			PreferenceStore.getInstance().putBoolean("__lib_old_is_migrated", true);
		}

		public List<CityWeatherItem> loadCityList(Context context) {
			// An absent or empty value means there is nothing to migrate and gives null.
			String data = PreferenceStore.getInstance().getString("city_data", "");
			if (TextUtils.isEmpty(data)) {
				return null;
			}
			// Defaults to 0, so with no saved id the entry at array position 0 is pinned.
			int curCityId = PreferenceStore.getInstance().getInt("current_city_id", 0);
			try {
				List<CityWeatherItem> cities = new LinkedList<CityWeatherItem>();
				JSONArray cityJsonArr = new JSONArray(data);
				int len = cityJsonArr.length();
				// i counts every array entry, skipped empty ones included, so indices and the pin
				// check follow positions in the stored array.
				for (int i = 0; i < len; i++) {
					data = cityJsonArr.get(i).toString();

					if (TextUtils.isEmpty(data)) {
						continue;
					}

					JSONObject city = new JSONObject(data);
					CityWeatherItem item = new CityWeatherItem();
					cities.add(item);

					double cityLatitude 			= city.optDouble("lat");
					double cityLongitude 			= city.optDouble("lon");
					String cityKey 					= city.optString("longName");
					String districtName 			= city.optString("cityName");
					String cityName 				= city.optString("detailName");
					String weatherDataJson 			= city.optString("weatherDataJson");
					long   lastUpdateTimeMills 		= city.optLong("lastUpdateTimeMills");
					boolean isAutoLocated 					= city.optBoolean("isAutoLocated");
					int weatherDataSourceId 		= city.optInt("weatherDataSourceId");

					// Example: for [A, B(auto), C] with current_city_id 2, A gets index 0, B index
					// 0, C index 2, and only C is pinned.
					item.index = isAutoLocated ? 0 : i;
					item.pinned = curCityId == i ? true : false;
					item.city.latitude = cityLatitude;
					item.city.longitude = cityLongitude;
					item.city.longName = cityKey;
					item.city.cityName = districtName;
					item.city.name = cityName;
					item.city.updateTime = lastUpdateTimeMills;
				}

				// If no entry matched the saved id, say id 5 with three entries, the first item in
				// the list is pinned, so a non-empty list always ends with exactly one pinned
				// item.
				boolean hasCurCity = false;
				for (CityWeatherItem item : cities) {
					if (item.pinned) {
						hasCurCity = true;
						break;
					}
				}
				if (!hasCurCity && cities.size() > 0) {
					cities.get(0).pinned = true;
				}
				return cities;
			} catch (Exception | NoSuchFieldError e) {
				return null;
			}
		}
	}
}
