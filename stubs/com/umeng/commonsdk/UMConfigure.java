/* Stand-in for the Umeng SDK's UMConfigure (not served): records the app key and channel in the log. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // Only logs; deviceType and pushSecret are ignored, while the real init starts the SDK.
        Log.i("UMShare", "init " + context.getPackageName() + " appkey=" + appkey + " channel=" + channel);
    }
}
