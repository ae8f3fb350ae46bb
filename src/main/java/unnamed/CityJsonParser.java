/*
 * Turns a JSON response into CityInfo2 objects: parseCities checks the envelope, parseCityList
 * walks the data array and parseCity fills one city from each object. A failure at the envelope
 * level gives null rather than an empty list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityJsonParser {
    public static List<CityInfo2> parseCities(Context context, String name, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String status = json.optString("status");
            // Status must be present and equal to "ok" ignoring case, and a data key must exist;
            // otherwise the caller gets null.
            if (TextUtils.isEmpty(status)
                    || !status.toLowerCase().equals("OK".toLowerCase())
                    || !json.has("data")) {
                return null;
            }
            return parseCityList(context, name, json.optJSONArray("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static List<CityInfo2> parseCityList(Context context, String name, JSONArray data) {
        if (data == null) {
            return null;
        }
        List<CityInfo2> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // Elements that are not JSON objects come back null and are skipped, so the list can
            // be shorter than the array.
            CityInfo2 city = parseCity(context, name, data.optJSONObject(i));
            if (city != null) {
                list.add(city);
            }
        }
        return list;
    }

    public static CityInfo2 parseCity(Context context, String name, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CityInfo2 city = new CityInfo2(context, false);
        // Missing coordinates become NaN through optDouble, and missing strings become empty.
        city.latitude = jsonObject.optDouble("lat");
        city.longitude = jsonObject.optDouble("lng");
        city.longName = jsonObject.optString("long_name");
        city.cityName = jsonObject.optString("city_name");
        city.name = jsonObject.optString("show_name");
        // When city_name is empty, long_name replaces both the city name and the display name.
        if (TextUtils.isEmpty(city.cityName)) {
            city.cityName = city.longName;
            city.name = city.longName;
        }
        return city;
    }
}
