/*
 * Joins the id and the warning into a query string: id 42 and "abc" give "lid=42&warning=abc". The
 * warning goes in as given, so callers pass it already encoded.
 */
package unnamed;

import android.content.Context;

/** Query part naming a weather warning: its location id and the encoded warning. */
public class WarningLinks {
    public static String build(Context context, long locationId, String encodedWarning) {
        return "lid=" + locationId + "&warning=" + encodedWarning;
    }
}
