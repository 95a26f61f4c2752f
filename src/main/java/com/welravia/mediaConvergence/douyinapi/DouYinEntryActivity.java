/*
 * Passes the callback intent to the SDK, which calls one of the two handlers below. Both handlers
 * finish the activity; only onResp posts an RNEvent with op douyin and the response under key
 * "response".
 */
package com.welravia.mediaConvergence.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.ffcs.model.RNEvent;
import com.app.ffcs.rxjava.RxBus;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

/**
 * 抖音授权回调页：把授权结果发给 ReactviewActivity，再转给 JS
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(Authorization.Response resp) {
        RNEvent mRnEvent = new RNEvent("douyin");
        mRnEvent.put("response", resp);
        RxBus.getInstance().post(mRnEvent);
        // Finishing right after the post keeps this callback screen from staying on top.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        finish();
    }
}
