/*
 * Declares a callback that receives a MoonInfo result.
 */
package unnamed;

public interface ResultCallback extends BaseCallback {
    void onResult(MoonInfo result);
}
