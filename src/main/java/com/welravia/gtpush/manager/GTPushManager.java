/*
 * Lazily creates one shared manager that forwards to the push SDK's PushManager. initPush stores
 * the application context and starts the SDK with a debug logger, setAlias and deleteAlias bind or
 * unbind an alias, and showNotice hands a notification to RnNotification.
 */
package com.welravia.gtpush.manager;

import android.content.Context;

import com.app.ffcs.noticefication.RnNotification;
import com.facebook.common.logging.FLog;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

public class GTPushManager {
    private static GTPushManager instance;
    private static Context mContext;

    private GTPushManager() {
    }

    public static GTPushManager getInstance() {
        if (instance == null) {
            instance = new GTPushManager();
        }
        return instance;
    }

    public void initPush(Context context) {
        // The application context is kept in a static field, so each call, including setAlias,
        // deleteAlias and showNotice, replaces the one shared by every caller; no activity is held.
        this.mContext = context.getApplicationContext();
        init(this.mContext);
    }

    /**
     * 手工绑定别名
     */
    public void setAlias(Context mContext, String alias) {
        this.mContext = mContext.getApplicationContext();
        PushManager.getInstance().bindAlias(this.mContext, alias);
    }

    /**
     * 解绑别名
     */
    public void deleteAlias(Context mContext, String alias) {
        this.mContext = mContext.getApplicationContext();
        PushManager.getInstance().unBindAlias(this.mContext, alias, true);
    }

    /**
     * 展示个推的通知
     */
    public void showNotice(Context mContext, String title, String content, int id) {
        this.mContext = mContext.getApplicationContext();
        // The parameter mContext shadows the static field, so RnNotification gets the caller's own
        // context, not its application context.
        RnNotification.getInstance().initNotification(mContext, title, content, id);
    }

    public void init(Context context) {
        // The context argument is ignored and the static field is used instead, so initPush or
        // another setter must run first; otherwise the field is still null.
        PushManager.getInstance().initialize(this.mContext);
        // 注册用户日志打印接口
        PushManager.getInstance().setDebugLogger(mContext, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                // Each SDK log line is written at error level under this tag.
                FLog.e("GTPushManager", s);
            }
        });
    }
}
