/*
 * Hides the soft keyboard shown for the given activity.
 */
package unnamed;

import android.app.Activity;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
