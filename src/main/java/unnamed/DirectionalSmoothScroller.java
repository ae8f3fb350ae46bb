package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

public class DirectionalSmoothScroller extends SmoothScroller {

    public static float MILLISECONDS_PER_INCH = 100F;
    public PointF reusableVector;
    public OrientationHelper orientationHelper;


    public DirectionalSmoothScroller(Context context, RecyclerView.LayoutManager layout) {
        super(context);
        reusableVector = new PointF(0f, 0f);
        orientationHelper = new VerticalOrientationHelper(layout);
    }


    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is milliseconds per pixel. For example, at 160 dpi the value is 100 / 160 = 0.625
        // ms.
        return MILLISECONDS_PER_INCH / (float)displayMetrics.densityDpi;
    }


    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }

    /**
     * Returns the scroll direction to snap for the given {@code targetPosition}.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A target before the first child scrolls backward (-1). Any other target scrolls forward
        // (+1).
        int snapDirection = (targetPosition < this.orientationHelper.getFirstChildPosition()) ? -1 : 1;


        // With no children the vector is horizontal. Otherwise it is vertical. The same PointF
        // instance is returned each time.
        if(orientationHelper.getChildCount() == 0) {
            reusableVector.set((float) snapDirection, 0f);
            return reusableVector;
        }
         else {
            reusableVector.set(0f, (float) snapDirection);
            return reusableVector;
        }
    }
}
