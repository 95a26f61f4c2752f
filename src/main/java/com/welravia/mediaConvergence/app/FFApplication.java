/*
 * Application class that stores itself in a static field on creation and owns the one
 * ReactNativeHost used by every React screen. The host registers a single package, which builds
 * one DouYinModule for each React context. getChannelId reads the manifest meta-data through the
 * stored instance, so it works only after onCreate has run.
 */
package com.welravia.mediaConvergence.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.welravia.mediaConvergence.pkg.orientation.DouYinModule;

import java.util.Collections;
import java.util.List;

public class FFApplication extends Application implements ReactApplication {
    private static FFApplication mInstance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    return Collections.<NativeModule>singletonList(new DouYinModule(reactContext));
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static FFApplication getInstance() {
        return mInstance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * 渠道号，取自 AndroidManifest 的 meta-data CHANNEL_ID
     */
    public static String getChannelId() {
        try {
            Object channelId = mInstance.getPackageManager().getApplicationInfo(mInstance.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("CHANNEL_ID");
            // String.valueOf turns a numeric meta-data value into text, so 42 becomes "42"; an
            // absent key gives the text "null".
            return String.valueOf(channelId);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup gives the empty string.
            return "";
        }
    }
}
