/*
 * Two callbacks, each given a Context: one when the guide is attached, one when it is dismissed.
 */
package unnamed;

import android.content.Context;

public interface BriefReportGuideView {

    void onGuideAttached(Context context);

    void onGuideDismissed(Context context);
}
