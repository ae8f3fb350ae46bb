package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a pager together with its RecyclerView. Readiness comes from pagerState alone.
 */
public final class PagerRecyclerHolder {
    public final ViewPager2 pager;
    public final RecyclerView recycler;
    public final PagerStateHolder pagerState;

    public PagerRecyclerHolder(
            final ViewPager2 pager,
            final PagerStateHolder pagerState,
            final RecyclerView recycler
    ) {
        this.pager = pager;
        this.pagerState = pagerState;
        this.recycler = recycler;
    }

    public boolean isPagerReady() {
        return pagerState.isReady();
    }
}
