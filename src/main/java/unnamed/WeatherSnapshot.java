/*
 * Static holder for a WeatherIconProvider. setIconMapper replaces it, and iconMapper is null until
 * the first call.
 */
package unnamed;

/**
 * Holds the icon mapper the app registers at start.
 */
public class WeatherSnapshot {
    public static WeatherIconProvider iconMapper;

    public static void setIconMapper(WeatherIconProvider mapper) {
        iconMapper = mapper;
    }
}
