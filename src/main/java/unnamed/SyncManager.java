/*
 * Subclasses supply the sync targets and the local target, and the shared methods work out the
 * main app from them.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Which apps share the SDK's data. The main app is the first sync target, or this app when there
 * is none.
 */
public abstract class SyncManager {
    public abstract List<SdkAppInfo> getSyncTargets(Context context);

    public abstract SdkAppInfo getLocalTarget(Context context);

    public SdkAppInfo getMainAppInfo(Context context) {
        // The fallback order is the first sync target, then the local target, then a new entry for
        // the context's own package, so a missing list and a missing local target still give an
        // entry.
        List<SdkAppInfo> targets = getSyncTargets(context);
        if (targets != null && !targets.isEmpty()) {
            return targets.get(0);
        }
        SdkAppInfo local = getLocalTarget(context);
        return local != null ? local : new SdkAppInfo(context.getPackageName());
    }

    /**
     * This is the subclass's local target as given, and it may be null.
     */
    public SdkAppInfo getCurrentAppInfo(Context context) {
        return getLocalTarget(context);
    }

    public List<SdkAppInfo> getAppInfoList(Context context) {
        return getSyncTargets(context);
    }

    /** Apps with the same main app form one group. */
    public String getGroupId(Context context) {
        return getMainAppInfo(context).packageName;
    }
}
