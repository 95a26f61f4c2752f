/* Stand-in for React Native's ReactRootView: an empty view that starts the named JS component (logged, as no JS runs). */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        String modules = manager.createReactContextIfNeeded().getNativeModuleNames().toString();
        Log.i("ReactNative", "Running \"" + moduleName + "\" with appParams " + initialProperties + ", native modules " + modules);
    }
}
