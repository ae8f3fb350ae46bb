/*
 * Formats numbers for display with at most one decimal.
 */
package unnamed;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    // at most one decimal, none when whole: 12.0 -> "12", 12.46 -> "12.5"
    public static String format(double value) {
        // Rounding is half-even, so 12.25 gives "12.2".
        return new DecimalFormat("0.#").format(value);
    }
}
