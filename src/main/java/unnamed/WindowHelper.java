/*
 * Carries a float window's width, height and gravity, defaulting to full width, wrap-content
 * height and centered. applyLayoutParams copies all three onto a WindowManager.LayoutParams,
 * overwriting what it held.
 */
package unnamed;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * Size and gravity of a float window, applied to its host's window attributes.
 */
public class WindowHelper {
    public int width = WindowManager.LayoutParams.MATCH_PARENT;
    public int height = WindowManager.LayoutParams.WRAP_CONTENT;
    public int gravity = Gravity.CENTER;

    public static void applyLayoutParams(WindowHelper helper, WindowManager.LayoutParams lp) {
        lp.width = helper.width;
        lp.height = helper.height;
        lp.gravity = helper.gravity;
    }
}
