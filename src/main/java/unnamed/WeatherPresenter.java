/*
 * Generic presenter lifecycle: attach a view of type V, then detach it.
 */
package unnamed;

/**
 * Base presenter contract: a view is attached, and detach drops it when the screen goes away.
 */
public interface WeatherPresenter<V> {
    void attachView(V view);

    void detach();
}
