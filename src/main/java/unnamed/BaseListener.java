package unnamed;

/**
 * Marker type of the event listeners.
 */
public interface BaseListener {
}
