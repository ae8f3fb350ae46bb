package unnamed;

public abstract class AbstractObservable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(ValueObserver<? super T> observer) {
        ObjectChecks.requireNonNull(observer, "observer is null");

        // The hook may replace the observer, so the null check runs again on its result.
        observer = RxHooks.onSubscribe(this, observer);

        ObjectChecks.requireNonNull(observer, "observer returned by the RxJavaPlugins hook is null");

        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            Errors.throwIfFatal(ex);

            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(ValueObserver<? super T> observer);

    /**
     * Returns whatever the observer holds once subscribe has returned.
     */
    public final T blockingFirst() {
        FirstValueObserver<T> observer = new FirstValueObserver<>();
        subscribe(observer);
        return observer.getValue();
    }
}
