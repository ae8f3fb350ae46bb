package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/** The _ViewBinding classes' click listener: butterknife-runtime's DebouncingOnClickListener (doClick). */
public abstract class OnViewClickListener extends DebouncingOnClickListener {
}
