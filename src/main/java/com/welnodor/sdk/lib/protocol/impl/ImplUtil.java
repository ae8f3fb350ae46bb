/*
 * Finds the implementation of a requested type by naming convention, loads it through this class's
 * loader, builds it with its no-argument constructor and caches it in a shared map. A quick check
 * outside any lock comes first, then a second check inside a lock on the requested Class object,
 * so concurrent first calls for one type build it once. Loading failures are printed and then
 * either cached as null or thrown.
 */
package com.welnodor.sdk.lib.protocol.impl;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ImplUtil {
    /**
     * Values may be null when allowNull is true, so callers test containsKey rather than comparing
     * get with null.
     */
    public static final Map<Class, Object> sMap = Collections.synchronizedMap(new HashMap<>());

    public static <T> T getInstance(Class<T> clazz) {
        return getInstance(clazz, false);
    }

    /**
     * Instantiates the class named "&lt;SimpleName&gt;Impl" next to the given type and caches it.
     * When allowNull is true a missing implementation is cached as null instead of throwing.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz, boolean allowNull) {
        if (sMap.containsKey(clazz)) {
            return (T) sMap.get(clazz);
        }
        synchronized (clazz) {
            // Another thread may have stored the entry between the unlocked check and taking the
            // lock.
            if (sMap.containsKey(clazz)) {
                return (T) sMap.get(clazz);
            }
            T impl = null;
            String qualifiedName = clazz.getName();
            String className = clazz.getSimpleName();
            try {
                Class<?> implClz = ImplUtil.class.getClassLoader()
                        .loadClass(qualifiedName.replace(className, className + "Impl"));
                Constructor<?> implConstructor = implClz.getDeclaredConstructor();
                // Lets a non-public no-argument constructor be used.
                implConstructor.setAccessible(true);
                impl = (T) implConstructor.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // With allowNull false nothing is cached on failure, so each later call tries loading
            // again.
            if (impl == null && !allowNull) {
                throw new NullPointerException(className + "Impl不存在 需要检查有没有导入实现包");
            }

            synchronized (sMap) {
                sMap.put(clazz, impl);
            }
            return impl;
        }
    }
}
