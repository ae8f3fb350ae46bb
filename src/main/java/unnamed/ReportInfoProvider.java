/*
 * Names this app's own package as the report target, reading it from SDKContext's context on every
 * call through one eagerly created instance.
 */
package unnamed;

import com.welnodor.sdk.lib.weatherdata.core.SDKContext;

/**
 * Names the package whose reports this app shows: its own.
 */
public class ReportInfoProvider {
    public static final ReportInfoProvider instance = new ReportInfoProvider();

    public static ReportInfoProvider getInstance() {
        return instance;
    }

    public String getTargetPackage() {
        return SDKContext.getContext().getPackageName();
    }
}
