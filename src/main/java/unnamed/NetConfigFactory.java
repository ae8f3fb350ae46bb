/*
 * Returns the User-Agent that a new RequestHeaderBuilder for the given context produces, passing
 * the same context on to it.
 */
package unnamed;

import android.content.Context;

/**
 * The identify string handed to NetManager.init: the app's User-Agent.
 */
public class NetConfigFactory {
    public static String create(Context context) {
        return new RequestHeaderBuilder(context).getUserAgent(context);
    }
}
