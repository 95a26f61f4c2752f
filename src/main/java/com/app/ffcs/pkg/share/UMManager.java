/*
 * Keeps one shared instance. init sets up the analytics SDK and the keys for each share platform.
 * The host Activity has to call onActivityResult from its own override so that share and login
 * results reach the SDK.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享：初始化各平台的 key，并把 Activity 结果交给分享 SDK
 */
public class UMManager {
    private static UMManager mInstance;

    public static UMManager getInstance() {
        if (mInstance == null) {
            mInstance = new UMManager();
        }
        return mInstance;
    }

    public void init(Context context, String appKey, String wxId, String wxKey, String qqId, String qqKey, String wbId, String wbKey) {
        // The channel is fixed to "umeng", the device type is phone, and the push secret is left
        // empty.
        UMConfigure.init(context, appKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(wxId, wxKey);
        PlatformConfig.setQQZone(qqId, qqKey);
        // The third argument is the OAuth redirect address, and it has to match the one registered
        // for that app.
        PlatformConfig.setSinaWeibo(wbId, wbKey, "https://api.weibo.com/oauth2/default.html");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Gets the SDK instance for this activity and passes the three result values through
        // unchanged.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
