package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Answers start, end and size queries along one axis. The vertical and horizontal variants pair
 * the same queries with different layout-manager calls and margins.
 */
public abstract class OrientationHelper {
    /**
     * Sentinel for "no total space recorded yet"; while it is in place getTotalSpaceChange reports
     * 0.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;

    public final RecyclerView.LayoutManager mLayoutManager;
    /**
     * One rect is reused by every bound query on this helper, so those calls must not overlap
     * across threads.
     */
    public final Rect mTmpRect = new Rect();
    public int mLastTotalSpace = INVALID_SIZE;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public static OrientationHelper create(
            RecyclerView.LayoutManager layoutManager,
            int orientation
    ) {
        // Only LinearLayout.HORIZONTAL and VERTICAL are accepted; any other value throws
        // IllegalArgumentException.
        if (orientation != LinearLayout.HORIZONTAL) {
            if (orientation != LinearLayout.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            } else {
                return OrientationHelper.createVerticalHelper(layoutManager);
            }
        } else {
            return OrientationHelper.createHorizontalHelper(layoutManager);
        }
    }

    public static OrientationHelper createVerticalHelper(
            RecyclerView.LayoutManager LayoutManager) {
        return new OrientationHelper(LayoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Equals getTotalSpace plus getStartPadding. With n()=1000, w()=20 and t()=30 this
                // returns 970, and getTotalSpace returns 950.
                return mLayoutManager.n()
                        - mLayoutManager.t();
            }

            @Override
            public int getEndAxisSize() {
                // The vertical helper returns y() here and o() from getEndPadding; the horizontal
                // helper swaps the two.
                return mLayoutManager.y();
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.o();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                // Vertical measurements add the top and bottom margins.
                // getDecoratedMeasurementOther and the horizontal helper use the left and right
                // margins instead.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.g(view) + layoutParams.topMargin + layoutParams.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementOther(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.h(view)
                        + layoutParams.leftMargin + layoutParams.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.e(view) + layoutParams.bottomMargin;
            }

            @Override
            public int getDecoratedEndBound(View view) {
                // Fills mTmpRect and reads one edge. The start bound and the horizontal helper
                // read other edges of the same rect.
                mLayoutManager.a(view, true, mTmpRect);
                return mTmpRect.bottom;
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                // Start subtracts the leading margin and end adds the trailing one, so margins
                // count as part of the child's span.
                return mLayoutManager.j(view) - layoutParams.topMargin;
            }

            @Override
            public int getDecoratedStartBound(View view) {
                mLayoutManager.a(view, true, mTmpRect);
                return mTmpRect.top;
            }

            @Override
            public int getEnd() {
                return mLayoutManager.n();
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.t();
            }

            @Override
            public int getStartPadding() {
                return mLayoutManager.w();
            }

            @Override
            public int getTotalSpace() {
                return mLayoutManager.n()
                        - mLayoutManager.w()
                        - mLayoutManager.t();
            }

            @Override
            public void offsetChildren(int amount) {
                // f(int) here is a different overload from the f(View) used by the horizontal
                // getDecoratedStart; the same holds for e(int) and e(View).
                mLayoutManager.f(amount);
            }
        };
    }

    public static OrientationHelper createHorizontalHelper(
            RecyclerView.LayoutManager LayoutManager) {
        return new OrientationHelper(LayoutManager) {
            @Override
            public int getEndAfterPadding() {
                return mLayoutManager.x()
                        - mLayoutManager.v();
            }

            @Override
            public int getEndAxisSize() {
                return mLayoutManager.o();
            }

            @Override
            public int getEndPadding() {
                return mLayoutManager.y();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.h(view)
                        + layoutParams.leftMargin + layoutParams.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementOther(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.g(view) + layoutParams.topMargin + layoutParams.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.i(view) + layoutParams.rightMargin;
            }

            @Override
            public int getDecoratedEndBound(View view) {
                mLayoutManager.a(view, true, mTmpRect);
                return mTmpRect.right;
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                return mLayoutManager.f(view) - layoutParams.leftMargin;
            }

            @Override
            public int getDecoratedStartBound(View view) {
                mLayoutManager.a(view, true, mTmpRect);
                return mTmpRect.left;
            }

            @Override
            public int getEnd() {
                return mLayoutManager.x();
            }

            @Override
            public int getStartAfterPadding() {
                return mLayoutManager.v();
            }

            @Override
            public int getStartPadding() {
                return mLayoutManager.u();
            }

            @Override
            public int getTotalSpace() {
                // With x()=800, u()=10 and v()=15 this gives 775, and getEndAfterPadding gives
                // 785.
                return mLayoutManager.x()
                        - mLayoutManager.u()
                        - mLayoutManager.v();
            }

            @Override
            public void offsetChildren(int amount) {
                mLayoutManager.e(amount);
            }
        };
    }

    public abstract int getDecoratedEndBound(View view);

    public abstract int getDecoratedStartBound(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementOther(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getTotalSpace();

    public abstract void offsetChildren(int amount);

    public abstract int getEndPadding();

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEnd();

    public abstract int getStartPadding();

    public abstract int getEndAxisSize();

    public int getTotalSpaceChange() {
        // Returns 0 until recordCurrentEnd has run. After recording 1000, a total space of 1200
        // gives 200.
        return INVALID_SIZE == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;
    }

    /**
     * Stores the current total space, not an end position; the next getTotalSpaceChange is
     * measured from this value.
     */
    public void recordCurrentEnd() {
        mLastTotalSpace = getTotalSpace();
    }
}
