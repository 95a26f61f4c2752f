/*
 * Hands out one shared instance that opens the scanning screen for a result; Android returns the
 * caller's requestCode unchanged in onActivityResult, so the caller matches on it.
 */
package com.app.ffcs.manager;

import android.app.Activity;
import android.content.Intent;

import com.app.ffcs.scan.CaptureActivity;

public class MultiFuncManager {
    private static MultiFuncManager mInstance;

    public static MultiFuncManager getInstance() {
        if (mInstance == null) {
            mInstance = new MultiFuncManager();
        }
        return mInstance;
    }

    /**
     * 打开二维码扫描，扫描结果在 onActivityResult 的 "scan_result" 中返回
     */
    public void openScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }
}
