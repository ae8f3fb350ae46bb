package unnamed;

/**
 * The type PreferenceHelper hands out as its host of preferences.
 */
public interface PreferenceHost {
}
