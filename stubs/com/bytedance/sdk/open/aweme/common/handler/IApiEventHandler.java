/* Stand-in for the Douyin open SDK's callback interface, implemented by the app's callback screen. */
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface IApiEventHandler {
    void onResp(Authorization.Response resp);

    void onErrorIntent(Intent intent);
}
