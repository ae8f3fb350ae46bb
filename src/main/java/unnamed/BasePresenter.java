/*
 * Stores one view between attachView and detach; attaching again simply replaces the previous
 * view, and detach with no view just leaves it null.
 */
package unnamed;

/**
 * Holds the attached view. getView() is null after detach, so callbacks check it first.
 */
public class BasePresenter<V> implements WeatherPresenter<V> {
    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
