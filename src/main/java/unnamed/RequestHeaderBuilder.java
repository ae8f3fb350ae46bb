/*
 * Builds a user-agent string for requests from a fixed prefix and a label for the current network.
 * The prefix holds the app name, version, package, a device description and the channel, and is
 * assembled once in the constructor. The network label is looked up again from the connectivity
 * and telephony services on every getUserAgent call. NetworkTypeUtil first turns the active
 * network into a numeric code, then turns that code into a label.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class RequestHeaderBuilder {

    public String userAgentPrefix = "";
    public String channel = "no-set";

    public RequestHeaderBuilder(Context context) {
        // Channel is read here while it still holds "no-set", so a later setChannel call changes
        // getChannel but not the prefix. The prefix ends with a space, so the network label
        // follows after one separator.
        userAgentPrefix = "Weather"
                + " " + "16.6.0.50022" + " " + 50022
                + " " + "com.example.weather.livewallpaper.radar.widget.forecast.meteo"
                + " " + getDeviceInfo(context) + " " +channel + " ";
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Produces "(Android;release;sdk;model;language)", with spaces in the model turned into
     * underscores, so a model of "Pixel 7" appears as "Pixel_7" and cannot split the
     * space-separated user agent.
     */
    public final String getDeviceInfo(Context context) {
        String model = Build.MODEL;
        // TextUtils.isEmpty also covers a null model, which is then appended as-is.
        if (!TextUtils.isEmpty(model)) {
            model = model.replaceAll(" ", "_");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("(Android")
                .append(";").append(Build.VERSION.RELEASE)
                .append(";").append(Build.VERSION.SDK)
                .append(";").append(model)
                .append(";").append(context.getResources().getConfiguration().locale.getLanguage())
                .append(")");
        return sb.toString();
    }


    public String getChannel() {
        return channel;
    }

    @SuppressLint("MissingPermission")
    public String getUserAgent(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(userAgentPrefix);
        stringBuilder.append(NetworkTypeUtil.getNetworkName(context));
        return stringBuilder.toString();
    }

    public static class NetworkTypeUtil {

        // Codes as named by getNetworkName: 3 = 2G, 4 = 3G, 5 = 4G, 6 = unknown.
        public static int getMobileNetworkType(Context context) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // UMTS, EVDO, 1xRTT, eHRPD and HSPA variants count as 3G (4), LTE as 4G (5) and
            // UNKNOWN as 6; any type not listed, such as GPRS or EDGE, falls through to 2G (3).
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return 6;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 5;
                default:
                    return 3;
            }
        }

        /**
         * Returns -1 when there is no active network, 1 for ethernet, 2 for wifi, a mobile code
         * from getMobileNetworkType, and 6 when the service is missing, the type is unrecognised
         * but connected, or any exception is thrown.
         */
        public static int getNetworkTypeCode(Context context) {
            try {
                ConnectivityManager systemService = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (systemService == null) {
                    return 6;
                }
                NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    return -1;
                }
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        return getMobileNetworkType(context);
                    case ConnectivityManager.TYPE_WIFI:
                        return 2;
                    case ConnectivityManager.TYPE_ETHERNET:
                        return 1;
                    default:
                        // For other network types, a disconnected network is treated the same as
                        // no network at all.
                        if (!activeNetworkInfo.isConnectedOrConnecting()) {
                            return -1;
                        } else {
                            return 6;
                        }
                }
            } catch (Exception e) {
                return 6;
            }
        }

        public static String getNetworkName(Context context) {
            String networkName = "network-error";
            // Codes 1 and 2 both become "WIFI", so ethernet is reported as WIFI; "network-error"
            // remains only for a code outside the listed cases.
            switch (getNetworkTypeCode(context)) {
                case -1:
                    networkName = "network-null";
                    break;
                case 1:
                case 2:
                    networkName = "WIFI";
                    break;
                case 3:
                    networkName = "2G";
                    break;
                case 4:
                    networkName = "3G";
                    break;
                case 5:
                    networkName = "4G";
                    break;
                case 6:
                    networkName = "network-unknown";
                    break;
            }

            return networkName;
        }

    }
}
