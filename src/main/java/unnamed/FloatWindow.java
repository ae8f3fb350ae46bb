/*
 * Holds a floating window's context, arguments, layout helper and close reason, and ties its
 * lifetime to a disappear-broadcast receiver. init stores the arguments. setDisappearListener
 * registers a receiver keyed to the subclass's class name, and dismiss or destroy unregisters it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnodor.sdk.lib.floatwindow.WindowDisappearObserver;

/**
 * Base of a floating window shown by TransparentActivity. A subclass has a public (Context)
 * constructor and builds its view in createView; its size and gravity go in getWindowHelper().
 * The window disappears on the cancel broadcast whose componentId is its class name.
 */
public abstract class FloatWindow {
    public final Context context;
    public final WindowHelper windowHelper = new WindowHelper();
    public Bundle arguments;
    public WindowDisappearObserver disappearObserver;
    // 0: closed by the host's lifecycle, 1: closed by the window's disappear signal
    public int closeType;

    public FloatWindow(Context context) {
        this.context = context;
    }

    public void init(Bundle bundle) {
        arguments = bundle;
    }

    public abstract View createView();

    public WindowHelper getWindowHelper() {
        return windowHelper;
    }

    public void setDisappearListener(WindowDisappearObserver.DisappearListener listener) {
        // Any earlier observer is unregistered first, so each window has at most one receiver
        // registered; passing null only removes it.
        if (disappearObserver != null) {
            disappearObserver.unregister(context);
            disappearObserver = null;
        }
        if (listener != null) {
            disappearObserver = new WindowDisappearObserver();
            disappearObserver.setListener(getClass().getName(), listener);
            disappearObserver.register(context);
        }
    }

    public void show() {
    }

    public void dismiss() {
        setDisappearListener(null);
    }

    public void destroy() {
        dismiss();
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }
}
