/*
 * Shows short toasts from a string resource or from text; show(int) and showRes do the same thing.
 */
package unnamed;

// Short toasts through utilcodex.
public class ToastUtils {
    public static void show(int resId) {
        // The fully qualified name is needed because this class has the same simple name.
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }

    public static void show(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showRes(int resId) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId);
    }
}
