/*
 * Both checks compare the package of the top activity in the most recent task, either with this
 * app or with every home-screen app. If no task or top activity is found, getTopPackage returns
 * null and both checks return false.
 */
package com.app.ffcs.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 界面劫持检测：最上层的界面是谁
 */
public class ViewInterceptUtil {

    private static String getTopPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the front one.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    /**
     * 最上层的 Activity 是否属于本应用
     */
    public static boolean checkActivity(Context context) {
        return context.getPackageName().equals(getTopPackage(context));
    }

    /**
     * 最上层是否为桌面
     */
    public static boolean isHome(Context context) {
        String top = getTopPackage(context);
        // Every activity that answers the home intent counts, so any installed launcher on top
        // returns true.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.equals(top)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否锁屏
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }
}
