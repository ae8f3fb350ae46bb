/*
 * Converts dp to whole pixels through SizeUtils, for layout sizes.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;

public class DensityUtils {
    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
