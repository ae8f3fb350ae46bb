/*
 * Holds one package name; toString returns it, so lists and logs show plain package names.
 */
package unnamed;

/** An app that shares the SDK's data, named by its package. */
public class SdkAppInfo {
    public String packageName;

    public SdkAppInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}
