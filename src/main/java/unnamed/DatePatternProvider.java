/*
 * Status-bar helpers work as a pair: applyTransparentStatusBar, or setup, lets a screen draw under
 * the bar, and getTopMargin gives the height to move content back below it. The other helpers are
 * stateless wrappers over platform or utilcode calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.util.Calendar;
import java.util.Locale;

/** Small helpers: the device's date pattern, status-bar handling, text digests and bitmaps. */
public class DatePatternProvider {

    /** Month and day in the order of the device locale. */
    public static String getDatePattern(Context context) {
        // The skeleton only asks for two-digit month and day; the platform chooses order and
        // separators for the default locale, not for the context's.
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd");
    }

    /** True from midnight until 4 a.m., when the daily report flags start over. */
    public static boolean isWithinTimeWindow(Context context) {
        // Uses the current hour in the default time zone: 03:59 gives 3 and true, and 04:00 gives
        // false.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 4;
    }

    /** MD5 digest (hex) of the text. */
    public static String encryptText(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }

    /** The text made safe for a URL. */
    public static String encode(String text) {
        // Uri.encode percent-encodes everything except letters, digits and _-!.~'()*, so a space
        // becomes %20.
        return Uri.encode(text);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void applyTransparentStatusBar(Activity activity) {
        // Below Lollipop nothing changes, since setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, hence both flag changes come first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE
            // keeps the reported insets steady when bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void setup(Activity activity) {
        applyTransparentStatusBar(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name; getIdentifier returns 0 when it is absent, and the
        // height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getSystemBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /** Top margin that keeps a view below the transparent status bar. */
    public static int getTopMargin(Activity activity) {
        // The same pixel value as getStatusBarHeight.
        return getStatusBarHeight(activity);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return ImageUtils.drawable2Bitmap(drawable);
    }
}
