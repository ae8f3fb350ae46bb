package unnamed;

/**
 * Records every event in listeners and mirrors success and failure events into stateSubject. Other
 * event types are only recorded.
 */
public class ObservableStore implements StateSource {
  public final ListenerList<Event> listeners = new ListenerList<>();
  public final StateSubject<Event.Success> stateSubject = StateSubject.create();

  public ObservableStore() {
    // The initial event is handled once here, before any other event.
    handleEvent(StateSource.initialEvent);
  }

  public void handleEvent(Event event) {
    listeners.add(event);

    if (event instanceof Event.Success) {
      stateSubject.succeed((Event.Success) event);
    } else if (event instanceof Event.Failure) {
      Event.Failure failure = (Event.Failure) event;
      stateSubject.fail(failure.getError());
    }
  }
}
