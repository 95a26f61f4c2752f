/*
 * One shared holder for the app name and icon resource id; readers get whatever was set last,
 * which is null and 0 until the setters run.
 */
package com.app.ffcs.manager;

/**
 * 通知栏显示的应用名称和图标，由 ReactviewActivity 设置，RnNotification 读取
 */
public class RnNotificationManager {
    private static RnNotificationManager mInstance;
    private String app_name;
    private int app_logo;

    public static RnNotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new RnNotificationManager();
        }
        return mInstance;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public int getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(int app_logo) {
        this.app_logo = app_logo;
    }
}
