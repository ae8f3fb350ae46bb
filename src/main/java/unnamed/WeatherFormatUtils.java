/*
 * Formatting helpers for weather screens. A date-time string is reformatted for display, warning
 * codes and colour letters are mapped to resource ids, and isValueSet tests an int against the
 * shared unset marker. Each method is static and independent of the others.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.radar.weather.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherFormatUtils {
    /**
     * Shared marker for an unset int; it is not final, so isValueSet follows any change to it.
     */
    public static int unsetValue = -1;

    public static String formatDateTime(Context context, String dateTime) {
        try {
            // Input must match yyyy-MM-dd HH:mm:ss. A string that fails to parse makes the method
            // print the stack trace and return an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dateTime);
            // Day and month come from the deprecated Date getters and are not zero-padded, with
            // getMonth's 0-based value moved up by one. The year is four digits, and the result
            // starts and ends with a space.
            String result = " " + date.getDate() + "/" + (date.getMonth() + 1) + "/" + String.format("%tY", date) + " ";
            // The clock style follows the device setting: a time of 14:05 gives 14:05 in 24-hour
            // mode and 02:05 PM otherwise, with the marker formatted in English and upper-cased.
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                result += String.format("%tR", date);
            } else {
                result += String.format("%tI", date) + ":" + String.format("%tM", date) + " " + String.format(Locale.ENGLISH, "%tp", date).toUpperCase();
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWarningText(Resources resources, String warningCode) {
        // Switching on a null code throws NullPointerException, and any code not listed returns
        // null.
        switch (warningCode) {
            case "AQ":
                return resources.getString(R.string.wearther_warning_aq);
            case "AS":
                return resources.getString(R.string.wearther_warning_as);
            case "AV":
                return resources.getString(R.string.wearther_warning_av);
            case "CD":
                return resources.getString(R.string.wearther_warning_cd);
            case "CE":
                return resources.getString(R.string.wearther_warning_ce);
            case "DU":
                return resources.getString(R.string.wearther_warning_du);
            case "EA":
                return resources.getString(R.string.wearther_warning_ea);
            case "EV":
                return resources.getString(R.string.wearther_warning_ev);
            case "FD":
                return resources.getString(R.string.wearther_warning_fd);
            case "FL":
                return resources.getString(R.string.wearther_warning_fl);
            case "FO":
                return resources.getString(R.string.wearther_warning_fo);
            case "HM":
                return resources.getString(R.string.wearther_warning_hm);
            case "HW":
                return resources.getString(R.string.wearther_warning_hw);
            case "IC":
                return resources.getString(R.string.wearther_warning_ic);
            case "IM":
                return resources.getString(R.string.wearther_warning_im);
            case "LW":
                return resources.getString(R.string.wearther_warning_lw);
            case "NA":
                return resources.getString(R.string.wearther_warning_na);
            case "NC":
                return resources.getString(R.string.wearther_warning_nc);
            case "OK":
                return resources.getString(R.string.wearther_warning_ok);
            case "OT":
                return resources.getString(R.string.wearther_warning_ot);
            case "RA":
                return resources.getString(R.string.wearther_warning_ra);
            case "RH":
                return resources.getString(R.string.wearther_warning_rh);
            case "SM":
                return resources.getString(R.string.wearther_warning_sm);
            case "SN":
                return resources.getString(R.string.wearther_warning_sn);
            case "SP":
                return resources.getString(R.string.wearther_warning_sp);
            case "TH":
                return resources.getString(R.string.wearther_warning_th);
            case "TL":
                return resources.getString(R.string.wearther_warning_tl);
            case "TS":
                return resources.getString(R.string.wearther_warning_ts);
            case "TU":
                return resources.getString(R.string.wearther_warning_tu);
            case "UV":
                return resources.getString(R.string.wearther_warning_uv);
            case "VO":
                return resources.getString(R.string.wearther_warning_vo);
            case "WI":
                return resources.getString(R.string.wearther_warning_wi);
            default:
                return null;
        }
    }

    public static int getWarningColor(String warningColor) {
        // Returns a colour resource id, not a colour value. An unknown letter leaves -1, which
        // matches unsetValue's initial value, so isValueSet reports it as unset; a null letter
        // throws as the switch above does.
        int color = -1;
        switch (warningColor) {
            case "O":
                color = R.color.warning_orange;
                break;
            case "R":
                color = R.color.warning_red;
                break;
            case "Y":
                color = R.color.warning_yellow;
                break;
            default:
                break;
        }
        return color;
    }

    public static boolean isValueSet(int original) {
        return original != unsetValue;
    }
}
