/* Stand-in for the Umeng share SDK's UMShareAPI (not served): no share or login is under way, so a result is logged. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UMShare", "onActivityResult " + requestCode + " " + resultCode);
    }
}
