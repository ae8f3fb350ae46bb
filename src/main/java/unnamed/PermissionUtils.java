/*
 * Looks up the permission strings of a named utilcodex group by delegating to PermissionConstants.
 */
package unnamed;

import com.blankj.utilcode.constant.PermissionConstants;

public class PermissionUtils {
    // The permissions of a utilcodex permission group, e.g. "LOCATION".
    public static String[] getPermissions(String group) {
        return PermissionConstants.getPermissions(group);
    }
}
