/*
 * Stand-in for the Getui push SDK's PushManager. The push cloud is not rebuilt: it keeps what it is told (context,
 * logger, bound alias) and reports each call through the debug logger.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private IUserLoggerInterface mLogger;
    private String mPackageName;
    private String mAlias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mPackageName = context.getPackageName();
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        mLogger = logger;
        log("initialized for " + mPackageName);
    }

    public boolean bindAlias(Context context, String alias) {
        // Binds at once; the real SDK reports the result later as BindAliasCmdMessage.
        mAlias = alias;
        log("bindAlias " + alias);
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        boolean bound = alias.equals(mAlias);
        if (bound) mAlias = null;
        log("unBindAlias " + alias + (bound ? "" : " (not bound)"));
        return bound;
    }

    private void log(String message) {
        if (mLogger != null) mLogger.log(message);
    }
}
