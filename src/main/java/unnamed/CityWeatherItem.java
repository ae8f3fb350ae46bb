/*
 * Pairs a city with its weather data and list flags, and takes its identity from its position
 * index alone.
 */
package unnamed;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

public class CityWeatherItem {

	public CityWeatherItem() {
		this.city = new CityInfo2(SDKContext.getContext());
		this.settings = new WeatherData(SDKContext.getContext());
		this.visible = true;
		this.pinned = false;
	}

	/**
	 * A null city is replaced by a fresh one, so city is never null after construction.
	 */
	public CityWeatherItem(CityInfo2 city) {
		if (city != null)
			this.city = city;
		else
			this.city = new CityInfo2(SDKContext.getContext());
		this.settings = new WeatherData(SDKContext.getContext());
		this.visible = true;
	}

	public boolean isFirst() {
		return index == 0;
	}

	public boolean isPinned() {
		return pinned;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof CityWeatherItem)) {
			return false;
		}
		CityWeatherItem item = (CityWeatherItem) o;
		return item.index == index;
	}

	@Override
	public int hashCode() {
		return index;
	}

	public WeatherData settings;
	public CityInfo2 city;
	public boolean visible;
	public int index = 0;
	public boolean pinned;
}
