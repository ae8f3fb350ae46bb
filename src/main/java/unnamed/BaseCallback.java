package unnamed;

/**
 * Base type of the views that presenters report back to.
 */
public interface BaseCallback {
}
