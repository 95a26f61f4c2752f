/*
 * Keeps the last Activity passed in a static field, replacing any earlier one.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;

public class ShareModule {
    private static Activity mActivity;

    /**
     * 保存分享时使用的 Activity
     */
    public static void initActivity(Activity activity) {
        mActivity = activity;
    }
}
