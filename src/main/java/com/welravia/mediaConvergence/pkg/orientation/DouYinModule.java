/*
 * React Native native module that lets JS start the app's push, share and X5 web SDKs, begin
 * Douyin authorization, loop a warning sound, drive the flashlight, open the dialer, and boost or
 * restore screen brightness. Sound goes through the SoundPoolUtil singleton. onLoadSound must run
 * first, because play only starts once the asynchronous load has completed. The stream id that
 * playSound stores in playId is the one pauseSound pauses. setScreen saves the window brightness
 * in screenBrightness before raising it, and setScreenNomal writes that saved value back.
 */
package com.welravia.mediaConvergence.pkg.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.WindowManager;

import com.airship.customwebview.manager.X5WebManager;
import com.app.ffcs.pkg.share.UMManager;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.welravia.gtpush.manager.GTPushManager;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.app.FFApplication;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.FlashUtils;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.SoundPoolUtil;

public class DouYinModule extends ReactContextBaseJavaModule {
    /**
     * Kept for resource lookups and SDK setup; methods that need an Activity ask for
     * getCurrentActivity instead.
     */
    private ReactApplicationContext reactContext;
    /**
     * Stream id from the latest playSound; it is -1 when the sound had not finished loading, and
     * pauseSound passes it on unchanged.
     */
    int playId;
    public DouYinModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "DouYinModule";
    }

    @ReactMethod
    public void initApp() {
        // Push setup, the share SDK and the X5 web manager are started in this order.
        initPush();
        initUM();
        X5WebManager.getInstance().init(reactContext);
    }

    private void initUM(){
        // All credentials come from string resources: one app key, then three id/key pairs, passed
        // by position, so the argument order matters.
        UMManager.getInstance().init(reactContext,
                reactContext.getResources().getString(R.string.UMENG_APPKEY),
                reactContext.getResources().getString(R.string.wxId),
                reactContext.getResources().getString(R.string.wxKey),
                reactContext.getResources().getString(R.string.qqId),
                reactContext.getResources().getString(R.string.qqKey),
                reactContext.getResources().getString(R.string.wbId),
                reactContext.getResources().getString(R.string.wbKey)
        );
    }

    private void initPush() {
        GTPushManager.getInstance().initPush(FFApplication.getInstance());
    }

    @ReactMethod
    public void authDYLogin() {
        // The result is not returned here; ReactviewActivity turns an RNEvent with op "douyin"
        // into a JS event carrying the response's authCode.
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(getCurrentActivity());
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info"; //用户授权时必选权限
        request.state = "ww"; //用于保持请求和回调的状态，授权请求后原样带回给第三方
        douYinOpenApi.authorize(request);
    }

    @ReactMethod
    public void onLoadSound(String key, Callback callback){
        Activity mActivity= getCurrentActivity();
        // Loads the raw warn resource. key is only echoed back, because SoundPoolUtil keeps a
        // single sample id and ignores it.
        SoundPoolUtil.getInstance().loadR(mActivity ,key,R.raw.warn);
        AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ;
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC) ;
        // Sets the music stream to the absolute level 6, not a level relative to maxVolume; with
        // flags 0 no volume panel is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC,6,0);
        // The callback fires as soon as loading starts, before the sample is ready, so an
        // immediate playSound can still get -1.
        callback.invoke(key);
    }

    @ReactMethod
    public void playSound(Callback callback){
        // Plays at left and right volume 1.0, priority 1, loop -1 (repeat until paused) and rate 1
        // (normal speed). The "warn" key does not pick the sample.
        playId= SoundPoolUtil.getInstance().play("warn",1,1,1,-1,1);
        callback.invoke("播放=======");
    }

    @ReactMethod
    public void pauseSound(){
        SoundPoolUtil.getInstance().pause(playId);
    }

    @ReactMethod
    public void releaseSound(){
        // Release drops the singleton, so a later load or play gets a new pool.
        SoundPoolUtil.getInstance().release();
    }

    @ReactMethod
    public void initFlash(){
        Activity mActivity= getCurrentActivity();
        // openFlash and closeFlash take no activity of their own; only this call hands one to
        // FlashUtils.
        FlashUtils.initFlashUtils(mActivity);
    }

    @ReactMethod
    public void openFlash(){
        FlashUtils.open();
    }

    @ReactMethod
    public void closeFlash(){
        FlashUtils.close();
    }

    @ReactMethod
    public void callTel(String tel){
        Activity mActivity = getCurrentActivity();
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        mActivity.startActivity(intent);
    }


    /**
     * 250/255 is about 0.98 on the window's 0 to 1 brightness scale.
     */
    private static final float BOOSTED_BRIGHTNESS = 250*(1f/255f);
    /**
     * Brightness saved by setScreen and written back by setScreenNomal; both calls on this module
     * instance share it.
     */
    float screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    @ReactMethod
    public void setScreen(){
        final Activity activity=getCurrentActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Saves the window's current brightness so setScreenNomal can put it back; the default -1
        // means follow the system setting. A repeated call keeps the level saved before the boost.
        if (lp.screenBrightness != BOOSTED_BRIGHTNESS) screenBrightness=lp.screenBrightness;

        // React methods run off the main thread, so the window change is posted to the UI thread;
        // the read above still runs on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness=BOOSTED_BRIGHTNESS;
                activity.getWindow().setAttributes(lp);
            }
        });

    }

    @ReactMethod
    public void setScreenNomal(){
        final Activity activity=getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Restores the value saved by setScreen; if setScreen never ran, it is -1, follow
                // the system setting.
                lp.screenBrightness= screenBrightness;
                activity.getWindow().setAttributes(lp);
            }
        });

    }

}
