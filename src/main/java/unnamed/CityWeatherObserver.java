/*
 * All four methods have defaults, so an observer overrides only the events it needs. The three
 * notifications do nothing, and accepts returns false.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Hears CityWeatherManager changes. group 1 = city list, 2 = weather; action 1 insert, 2 delete,
 * 3 update.
 */
public interface CityWeatherObserver {
    /** Every change. */
    default void onCityWeatherChanged(Context context, List<CityWeatherItem> list, int group, int action, CityWeatherItem item) {
    }

    /** A city's weather changed (group 2). */
    default void onCityUpdated(Context context, List<CityWeatherItem> list, int action, CityWeatherItem item) {
    }

    /** The city list changed (group 1). */
    default void onCityChanged(Context context, List<CityWeatherItem> list, int action, CityWeatherItem item) {
    }

    /** Whether the changed city's warning fingerprint may be saved. */
    default boolean accepts(Context context, CityWeatherItem item) {
        // By default no observer allows the warning fingerprint to be saved.
        return false;
    }
}
