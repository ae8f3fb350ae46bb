/*
 * Default hooks for the brief report screen; each one receives the activity, the day offset and
 * the report type. All of them are empty except the Back hook, which finishes the activity, so a
 * subclass overrides only the events it reacts to.
 */
package unnamed;

import android.app.Activity;

/**
 * Hooks of the brief report screen; the host overrides the ones it needs.
 */
public class ReportEventCallback {

    public void onReportCreate(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportStart(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportResume(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportPause(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportStop(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportDestroy(Activity activity, int dayOffset, int reportType) {
    }

    /**
     * This is the only hook that also carries the new focus state.
     */
    public void onReportWindowFocusChanged(Activity activity, boolean hasFocus, int dayOffset, int reportType) {
    }

    public void onReportFirstFocus(Activity activity, int dayOffset, int reportType) {
    }

    public void onReportShowTimeReached(Activity activity, int dayOffset, int reportType) {
    }

    // The screen does not close itself on Back; by default Back closes it
    public void onReportBackPressed(Activity activity, int dayOffset, int reportType) {
        // A subclass that overrides this without calling finish keeps the screen open on Back.
        activity.finish();
    }

    public void onCloseClick(Activity activity, int dayOffset, int reportType) {
    }

    public void onGotClick(Activity activity, int dayOffset, int reportType) {
    }

    public void onMoreDetailClick(Activity activity, int dayOffset, int reportType) {
    }

    public void onHomeKeyPressed(Activity activity, int dayOffset, int reportType) {
    }
}
