/*
 * Listener that follows an animation's start and end stages.
 */
package unnamed;

/**
 * Start and end events of a LottieAnimView.
 */
public interface LottieAnimListener {
    void onAnimationStart();

    void onAnimationStartDone();

    void onAnimationEnd();

    void onComplete();
}
