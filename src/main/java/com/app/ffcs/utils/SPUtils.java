/*
 * Static helpers over two private SharedPreferences files: "config" holds saved strings and
 * "SpUtil" holds boolean flags; each handle is opened on first use and cached in a static field.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences sp ;
    private static SharedPreferences spMessage ;
    private static SharedPreferences spConfig ;


    public static void saveUserId(Context mContext,
                                 String key,String obj) {
        if(spConfig == null){
             spConfig = mContext.getSharedPreferences("config", mContext.MODE_PRIVATE);
        }
        // commit writes synchronously before returning, so a read right after sees the new value.
        spConfig.edit().putString(key, obj).commit();

    }

    public static void saveisForeground(Context mContext,
                                 String key,Boolean obj) {
        if(sp == null){
             sp = mContext.getSharedPreferences("SpUtil", mContext.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, obj).commit();

    }

    public static Boolean getisForeground(Context mContext,
                                            String key) {
        if(sp == null){
             sp = mContext.getSharedPreferences("SpUtil", mContext.MODE_PRIVATE);
        }
        // A key never saved reads as true, so the foreground check passes until false is stored.
        return sp.getBoolean(key, true);
    }



}
