/*
 * Declares a listener that receives a typed event together with a dispatcher callback.
 */
package unnamed;

public interface CallbackListener extends BaseListener {
    void onEvent(TypedEvent typedEvent, EventDispatcher.Callback callback);
}
