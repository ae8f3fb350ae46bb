/*
 * Declares the empty Callback marker interface that event listeners implement.
 */
package unnamed;

/**
 * Dispatcher of typed events; its listeners answer through Callback.
 */
public class EventDispatcher {

    public interface Callback {
    }
}
