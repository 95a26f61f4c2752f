/* Stand-in for React Native's ReactApplication (React Native's Android runtime is not served and its JS engine can't run on the JVM). */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
