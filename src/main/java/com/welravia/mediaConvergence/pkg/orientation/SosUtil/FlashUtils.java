/*
 * Switches the torch of the first camera id on and off through the stored CameraManager. Without
 * initFlashUtils, or with no camera, open and close only log the exception.
 */
package com.welravia.mediaConvergence.pkg.orientation.SosUtil;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * 手电筒：用 CameraManager 的 torch 模式开关闪光灯
 */
public class FlashUtils {
    private static CameraManager mCameraManager;

    public static void initFlashUtils(Activity activity) {
        mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    public static void open() {
        setTorch(true);
    }

    public static void close() {
        setTorch(false);
    }

    private static void setTorch(boolean on) {
        try {
            mCameraManager.setTorchMode(mCameraManager.getCameraIdList()[0], on);
        } catch (Exception e) {
            Log.e("FlashUtils", "torch unavailable: " + e);
        }
    }
}
