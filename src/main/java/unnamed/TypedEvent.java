package unnamed;

/**
 * The event type CallbackListener receives.
 */
public class TypedEvent {
}
