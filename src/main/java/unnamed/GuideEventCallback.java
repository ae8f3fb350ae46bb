/*
 * A base class with empty hooks, so any event left unoverridden does nothing. Each hook gets the
 * activity showing the guide, plus the report type and guide type to tell guides apart.
 */
package unnamed;

import android.app.Activity;

/**
 * Hooks of the brief report guide; the host overrides the ones it needs.
 */
public class GuideEventCallback {

    public void onGuideShown(Activity activity, int reportType, int guideType) {
    }

    public void onCloseClicked(Activity activity, int reportType, int guideType) {
    }

    public void onSettingsClicked(Activity activity, int reportType, int guideType) {
    }

    public void onCheckClicked(Activity activity, int reportType, int guideType) {
    }

    public void onBackDismissed(Activity activity, int reportType, int guideType) {
    }
}
