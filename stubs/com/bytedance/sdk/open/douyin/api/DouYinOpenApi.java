/*
 * Stand-in for the Douyin open SDK (a sign-in service, not rebuilt). authorize() grants at once with a fresh
 * random auth code and returns to the app's callback screen, <package>.douyinapi.DouYinEntryActivity, as the
 * Douyin app does; handleIntent() there reads the response back.
 */
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

import java.util.UUID;

public class DouYinOpenApi {
    private static final String AUTH_CODE = "_aweme_open_sdk_params_authcode";
    private static final String STATE = "_aweme_open_sdk_params_state";
    private final Activity mActivity;

    public DouYinOpenApi(Activity activity) {
        mActivity = activity;
    }

    /**
     * Grants at once, unlike the SDK, which sends the user to Douyin to approve.
     */
    public boolean authorize(Authorization.Request request) {
        Intent intent = new Intent()
                .setClassName(mActivity, mActivity.getPackageName() + ".douyinapi.DouYinEntryActivity")
                .putExtra(AUTH_CODE, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(STATE, request.state);
        mActivity.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || intent.getStringExtra(AUTH_CODE) == null) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.authCode = intent.getStringExtra(AUTH_CODE);
        response.state = intent.getStringExtra(STATE);
        handler.onResp(response);
        return true;
    }
}
