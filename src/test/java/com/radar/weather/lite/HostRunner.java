/*
 * A JUnit runner that turns on Robolectric's installation of the manifest's content providers for
 * every test, then hands over to the normal setup. Any test class annotated with it gets providers
 * that are already running when the application's onCreate runs.
 */
package com.radar.weather.lite;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric's runner with one step of the host added: like Android on a device, it installs the
 * manifest's content providers after attachBaseContext and before Application.onCreate.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Both methods are looked up by name on the sandbox's runtime class. If either one is
        // missing, the reflective call throws and the test fails before it starts.
        Object environment = sandbox.getClass().getMethod("getTestEnvironment").invoke(sandbox);
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // The flag must be set before super.beforeTest, because that call sets up the application
        // and its providers.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
