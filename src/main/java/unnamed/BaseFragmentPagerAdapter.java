/*
 * Pages come from subclasses; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen pages stay at
 * STARTED and only the shown page reaches onResume.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of fragment pages; only the shown page is resumed.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
