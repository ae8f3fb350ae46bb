/*
 * Stores one boolean per report type in PreferenceStore, keyed by the type number.
 */
package unnamed;

import android.content.Context;

/**
 * Remembers that the user confirmed the brief report guide of a report type (0 morning, 1 evening).
 */
public class GuideCheckRecorder {

    public static void recordCheck(Context context, int reportType) {
        // The keys are report_guide_checked_0 and report_guide_checked_1; nothing here sets a flag
        // back to false.
        PreferenceStore.getInstance().putBoolean("report_guide_checked_" + reportType, true);
    }

    public static boolean isChecked(Context context, int reportType) {
        // Defaults to false for a type that was never recorded.
        return PreferenceStore.getInstance().getBoolean("report_guide_checked_" + reportType, false);
    }
}
