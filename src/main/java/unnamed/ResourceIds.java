/*
 * Resolves resource ids by name through Resources.getIdentifier, and calls a method found by class
 * and method name through reflection.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Resources looked up by name (0 when absent) and the widget's reflective base-view lookup.
 */
public class ResourceIds {

    public static int getId(Context context, String name, String pkg) {
        // The resource type is fixed to "id".
        return getId(context, name, "id", pkg);
    }

    public static int getId(Context context, String name, String type, String pkg) {
        // getIdentifier returns 0 when no resource with that name and type exists in pkg.
        return context.getResources().getIdentifier(name, type, pkg);
    }

    // Calls className's public methodName(Context) on a new instance; null when that fails
    public static Object invokeReflective(Context context, String className, String methodName) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            Method method = clazz.getMethod(methodName, Context.class);
            // newInstance needs a public no-argument constructor; any failure in loading, lookup,
            // construction or the call itself ends in the catch below.
            return method.invoke(clazz.newInstance(), context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
