package unnamed;

/**
 * Receives an emitter on subscription. The method may throw any exception, checked ones included.
 */
public interface ThrowingEmitter<T> {
  void subscribe(Emitter<T> emitter) throws Exception;
}
