/*
 * Launches the float window by handing the given intent to TransparentActivity with this
 * launcher's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welnodor.sdk.lib.floatwindow.impl.TransparentActivity;

public class FloatWindowLauncher extends BaseFloatLauncher {
    public FloatWindowLauncher(Context context) {
        super(context);
    }

    @Override
    public void launch(Intent dataIntent) {
        TransparentActivity.launch(getContext(), dataIntent);
    }
}
