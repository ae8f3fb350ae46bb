/*
 * A lazily created singleton that tracks the registered guide views in the order they were
 * registered.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the guide screens on show: a newly registered guide dismisses the ones before it.
 */
public class GuideManager {
    public static GuideManager instance;

    public Context context;
    public final List<BriefReportGuideView> guides = new ArrayList<>();

    public GuideManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized GuideManager getInstance(Context context) {
        if (instance == null) {
            instance = new GuideManager(context);
        }
        return instance;
    }

    public void register(BriefReportGuideView view) {
        // Loops over a copy so guides can change during the callbacks. The dismissed views stay in
        // the list until unregister removes them, and a view registered twice is dismissed once.
        for (BriefReportGuideView old : new ArrayList<>(guides)) {
            old.onGuideDismissed(context);
        }
        guides.add(view);
        view.onGuideAttached(context);
    }

    public void unregister(BriefReportGuideView view) {
        // Removes only the first matching entry, so a view registered twice needs two calls.
        guides.remove(view);
    }
}
