/*
 * A single process-wide registry, created eagerly. The app stores its fragment classes here, and
 * screens ask it for a fresh main fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.welnodor.sdk.lib.common_library.base.AppBaseFragment;

/**
 * Holds the fragment classes the app registers for the home screen, and an optional background
 * provider (none registered: screens then use DefaultBackgroundProvider).
 */
public class FragmentHolder {
    public static final FragmentHolder INSTANCE = new FragmentHolder();

    public Class<? extends AppBaseFragment> mainFragment;
    public Class<? extends Fragment> secondaryPage;
    public BackgroundProvider backgroundProvider;

    public static FragmentHolder getInstance() {
        return INSTANCE;
    }

    public void setMainFragment(Class<? extends AppBaseFragment> fragmentClass) {
        mainFragment = fragmentClass;
    }

    public void setSecondaryPage(Class<? extends Fragment> pageClass) {
        secondaryPage = pageClass;
    }

    // a new instance of the registered main fragment, or null when none is registered
    public AppBaseFragment getFragment() {
        if (mainFragment == null) {
            return null;
        }
        try {
            // Reflection needs a public no-argument constructor. Each call returns a new instance,
            // and any instantiation failure becomes an IllegalStateException rather than a null.
            return mainFragment.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public BackgroundProvider getBackgroundProvider() {
        return backgroundProvider;
    }
}
