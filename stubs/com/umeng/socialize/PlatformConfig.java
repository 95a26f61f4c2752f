/* Stand-in for the Umeng share SDK's PlatformConfig (not served): logs each platform's keys. */
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
        set("WEIXIN", appId, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        set("QQ", appId, appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        set("SINA", appKey, appSecret, redirectUrl);
    }

    private static void set(String platform, String... keys) {
        Log.i("UMShare", platform + " " + String.join(",", keys));
    }
}
