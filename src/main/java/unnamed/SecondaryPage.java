package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The secondary page slot registered with FragmentHolder; no screen shows it yet.
 */
public class SecondaryPage extends Fragment {
}
