package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

/**
 * A static facade that forwards to a version-specific impl chosen once, when the class loads.
 */
public class ViewUtils {
    /**
     * Declared before impl is assigned. get and set read impl only when called, so they work once
     * class initialization has finished.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View view) {
                    return impl.getTransitionAlpha(view);
                }

                @Override
                public void set(View view, Float value) {
                    impl.setTransitionAlpha(view, value);
                }
            };
    public static ViewUtilsImpl impl;

    static {
        // Checked from the highest SDK down. Reordering the branches would select an older
        // implementation on newer devices.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewUtilsApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new ViewUtilsApi19();
        } else {
            impl = new ViewUtilsImpl();
        }
    }

    /**
     * Clip bounds go through ViewClipUtils rather than impl.
     */
    public static final Property<View, Rect> CLIP_BOUNDS =
            new Property<View, Rect>(Rect.class, "clipBounds") {
                @Override
                public Rect get(View view) {
                    return ViewClipUtils.getClipBounds(view);
                }

                @Override
                public void set(View view, Rect value) {
                    ViewClipUtils.setClipBounds(view, value);
                }
            };

    public static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }

    /**
     * Returns a new overlay wrapper on every call.
     */
    public static ViewOverlayImpl getOverlay(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewOverlayApi18(view);
        } else {
            return ViewOverlayLegacy.getOverlay(view);
        }
    }

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    public static WindowOverlayImpl getWindowOverlay(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new WindowOverlayApi18(view);
        } else {
            // Below API 18 the window token is used, and it is null until the view is attached to
            // a window.
            return new WindowOverlayApi14(view.getWindowToken());
        }
    }

    public static void clearNonTransitionAlpha(View view) {
        impl.clearNonTransitionAlpha(view);
    }

    public static void saveNonTransitionAlpha(View view) {
        impl.saveNonTransitionAlpha(view);
    }

    public static void copyMatrixFromView(View view, Matrix matrix) {
        impl.copyMatrixFromView(view, matrix);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        impl.transformMatrixToGlobal(view, matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        impl.transformMatrixToLocal(view, matrix);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
