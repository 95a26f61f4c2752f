/*
 * Starts the X5 web engine with the application context, so a passed Activity is never what the
 * SDK keeps, and only logs the two completion callbacks; the single instance holds no state of its
 * own.
 */
package com.airship.customwebview.manager;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 腾讯 X5 内核初始化
 */
public class X5WebManager {
    private static final String TAG = "X5WebManager";
    private static X5WebManager mInstance;

    public static X5WebManager getInstance() {
        if (mInstance == null) {
            mInstance = new X5WebManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d(TAG, "X5 core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // false: 没有 X5 内核，使用系统 WebView
                Log.d(TAG, "X5 view init finished, X5 core: " + isX5Core);
            }
        });
    }
}
