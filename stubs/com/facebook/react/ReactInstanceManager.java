/*
 * Stand-in for React Native's ReactInstanceManager. No JS engine runs: starting a root view creates the
 * ReactContext with the packages' native modules, and the host activity's lifecycle tells it the current activity.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mReactContext;
    private Activity mCurrentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    /**
     * Builds the context synchronously on first call, whereas React Native creates it on a
     * background thread.
     */
    ReactContext createReactContextIfNeeded() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                mReactContext.registerModules(reactPackage.createNativeModules(mReactContext));
            }
            mReactContext.setCurrentActivity(mCurrentActivity);
        }
        return mReactContext;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        if (mReactContext != null) mReactContext.setCurrentActivity(activity);
    }

    /**
     * Only logs, unlike React Native, which also takes the instance out of its resumed state.
     */
    public void onHostPause(Activity activity) {
        Log.d("ReactNative", "host paused: " + activity.getLocalClassName());
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) onHostResume(null);
    }
}
