/*
 * Main React Native host activity: it renders the BSTKit component and bridges native events to
 * JS. onCreate drops a duplicate instance that was brought to the front, applies an Android 8.0
 * orientation workaround for translucent themes, and checks the signing certificate for the app's
 * channel. It also shows a launch image that is hidden after six seconds, and subscribes to
 * RNEvent on RxBus. Each event is either handled natively or emitted as a device event named by
 * listenerName, using a React context fetched lazily into mReactContext. onResume relays a stored
 * push message, onStop warns when the user leaves the app, and onDestroy ends the process.
 */
package com.welravia.mediaConvergence.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.ffcs.manager.MultiFuncManager;
import com.app.ffcs.manager.PluginManager;
import com.app.ffcs.model.RNEvent;
import com.app.ffcs.model.WebEvent;
import com.app.ffcs.pkg.share.ShareModule;
import com.app.ffcs.pkg.share.UMManager;
import com.app.ffcs.preloadreact.PreLoadReactActivity;
import com.app.ffcs.rxjava.RxBus;
import com.app.ffcs.rxview.RxWebDialog;
import com.app.ffcs.utils.AppUtils;
import com.app.ffcs.utils.SignCheck;
import com.app.ffcs.utils.ViewInterceptUtil;
import com.app.ffcs.view.ReactRouteActivity;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.utils.NotificationMessageUtils;
import com.app.ffcs.utils.SPUtils;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.app.FFApplication;
import com.app.ffcs.manager.RnNotificationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReactviewActivity extends PreLoadReactActivity {
    // 存放授权状态
    private Authorization.Response response;
    private ReactContext mReactContext; //reactContext 上下文
    /**
     * Set by each forwarding case just before sendEvent reads it.
     */
    private String listenerName;    //事件列表名称
    @Nullable
    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JS side.
        return "BSTKit";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activity 被带到前台时（FLAG_ACTIVITY_BROUGHT_TO_FRONT）直接结束，避免重复实例
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        //解决 8.0透明主题的activity必须指定方向问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        // Order matters here. setLaunch must run before skipLaunch, which schedules the hide only
        // if mLaunchView was found. checkSign may finish the activity two seconds later without
        // stopping the rest of onCreate.
        checkSign();
        initNotification();
        setLaunch();  //加载启动页
        doSubscribe();
        skipLaunch(); //跳过启动页
        ShareModule.initActivity(this);
    }


    /**
     * 设置消息栏参数
     */
    private void initNotification() {
        //设置通知栏显示的应用图标和名称
        RnNotificationManager.getInstance().setApp_logo(R.mipmap.app_logo);
        RnNotificationManager.getInstance().setApp_name(getString(R.string.app_name));


    }

    /** 启动页加载 */

    private Handler mHandler = new Handler();   //为了跳过启动页
    /**
     * Null until setLaunch finds it; both hideLuanch and mLaunchRunnable use it.
     */
    private ImageView mLaunchView;              //启动view
    private void setLaunch() {
           try{
               // Failures in plugin update or missing launch view are swallowed so startup
               // continues; mLaunchView stays null on failure.
               PluginManager.getInstance().updatePlugin(this,getResources().getString(R.string.ff_ip),FFApplication.getChannelId());
               mLaunchView = findViewById(R.id.img_luanch);
               // CENTER_CROP fills the view and crops the image edges instead of letterboxing it.
               mLaunchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               mLaunchView.setVisibility(View.VISIBLE);
           }catch (Exception e){

           }
    }

    private void skipLaunch() {
        try{
            if(mLaunchView!=null){
                // 1000*6 = 6000 ms, so the launch image stays up six seconds unless a hideLuanch
                // event hides it sooner.
                mHandler.postDelayed(mLaunchRunnable,1000*6);
            }
        }catch (Exception e){

        }
    }

    private Runnable mLaunchRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                // Exceptions are swallowed, so a failed hide cannot crash the main thread.
                mLaunchView.setVisibility(View.GONE);
            }catch (Exception e){}

        }
    };


    /**
     * Every orientation request is dropped under the same condition that makes onCreate reset the
     * orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        //8.0 上透明或浮动主题的 Activity 固定方向会抛异常，此时忽略方向设置
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O  && isTranslucentOrFloating()) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try{
            // Uses reflection to read the hidden Window styleable array and call the hidden static
            // ActivityInfo.isTranslucentOrFloating on this theme's attributes. Any failure is
            // logged and reported as false, so the workaround is just skipped.
            int [] R_styleable_Window = (int[])Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(R_styleable_Window);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    new Class[] { TypedArray.class});
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        }catch (Exception e){
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    private boolean fixOrientation(){
        try {
            // Sets the private mActivityInfo.screenOrientation to unspecified so no fixed
            // orientation applies; onCreate ignores the boolean result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    private void doSubscribe() {
        // The subscription is keyed by this activity, so the unSubscribe in onDestroy ends it.
        // Events are observed on the main thread, which the view, toast and activity calls below
        // need.
        RxBus.getInstance().addSubscription(
                this,
                RxBus.getInstance().tObservable(RNEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RNEvent>() {
                            @Override
                            public void call(RNEvent rnEvent) {
                                try{
                                    // Until React has a context, each event is dropped here, not
                                    // queued.
                                    getReactContext();
                                    if(mReactContext==null)return;
                                    WritableMap params = Arguments.createMap();
                                    // Cases that return are handled natively. Cases that break set
                                    // listenerName and params for the sendEvent call after the
                                    // switch.
                                    switch (rnEvent.getOp()){
                                        // Returns like resetTopActivity: no JS event is emitted.
                                        case "hideLuanch":
                                            mLaunchView.setVisibility(View.GONE);
                                            return;
                                        case "JPUSH":
                                            // The JS event name is JUPSH_CONTENT as spelled. All
                                            // three values must be strings; a failed cast drops
                                            // the event in the catch below.
                                            listenerName = "JUPSH_CONTENT";
                                            String pushTitle = (String) rnEvent.get("pushTitle");
                                            String pushContent = (String) rnEvent.get("pushContent");
                                            String pushExtras = (String) rnEvent.get("pushExtras");
                                            params.putString("pushTitle", pushTitle);
                                            params.putString("pushContent", pushContent);
                                            params.putString("pushExtras", pushExtras);
                                            break;
                                        case "refresh_Pression":
                                            listenerName = "REFRESH_PRESSION";
                                            break;
                                        // Request code 13003 brings the result back through
                                        // onActivityResult, which posts it on RxBus as
                                        // EVENT_SCAN_CALLBACK.
                                        case "EVENT_SCAN":
                                            //扫描二维码
                                            MultiFuncManager.getInstance().openScan(ReactviewActivity.this, 13003);
                                            return;
                                        case "WINDOWTTS":
                                            //语音播放
                                            listenerName = "WINDOWTTS_STUTA";
                                            // The cast needs an Integer under playStuta; a missing
                                            // value fails on unboxing and the event is dropped.
                                            int playStuta =(int)rnEvent.get("playStuta");
                                            params.putInt("playStuta", playStuta);
                                            break;
                                        case "douyin":
                                            //抖音登录授权
                                            listenerName = "DouyingAultCode";
                                            response =(Authorization.Response) rnEvent.get("response");
                                            // Only authCode goes to JS; the full response stays in
                                            // the response field.
                                            params.putString("authCode",response.authCode);
                                            break;
                                        case "resetTopActivity":
                                            // Opens the MineSettingPrivacy route in
                                            // ReactRouteActivity, with the route data in a Bundle
                                            // extra named "Bundle" and empty params.
                                            Intent mIntent = new Intent(mReactContext, ReactRouteActivity.class);

                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("routeName", "MineSettingPrivacy");
                                            mBundle.putString("routeParams", "");  //个人设置跳转
                                            mIntent.putExtra("Bundle", mBundle);
                                            startActivity(mIntent);
                                            return;
                                    }
                                    sendEvent(mReactContext, listenerName, params);

                                }catch (Exception e){

                                }
                            }
                        }));
    }

    private void getReactContext() {
        if (mReactContext == null) {
            // Caches the first non-null context. While React is still starting it stays null, so
            // callers must check it.
            mReactContext = FFApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        }
    }

    //向 RN 发送事件
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // JS receives this through DeviceEventEmitter listeners registered under eventName; params
        // can be an empty map.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    /**
     * 不受 字体大小和显示大小 影响（注：若有适配方案请采用适配方案或者直接改字号非sp，虽然简单但不建议使用这个方案，）
     */
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so the font scale is 1.0 and text keeps
        // its size whatever the system font setting is. This runs on every resource lookup,
        // including those in onCreate.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every result first, whatever the request code.
        UMManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                // A missing intent or missing extras throws and is swallowed, so an empty result
                // does nothing.
                String result = data.getExtras().getString("scan_result");
                // Request code 1 treats the scanned text as a URL for a web dialog; 13003 is the
                // code EVENT_SCAN uses.
                if (requestCode == 1) {
                    //扫描结果用网页弹窗打开
                    RxWebDialog mDialog=new RxWebDialog();
                    mDialog.setUrl(result);
                    mDialog.show(getFragmentManager(),null);
                } else if (requestCode == 13003) {//二维码扫描后调用
                    WebEvent mWebEvent = new WebEvent("EVENT_SCAN_CALLBACK");
                    mWebEvent.put("content", result);
                    RxBus.getInstance().post(mWebEvent);
                }

            }
        }catch (Exception e){

        }

    }

    /**
     * 验证签名
     */
    private void checkSign() {
        String mDebug = "7E:17:56:25:2D:00:A4:C7:93:21:F7:7E:E4:7F:F8:F6:C0:57:3B:EC";
        String mMiA = "91:28:05:8D:74:A3:F5:6E:18:2A:FC:A5:6B:18:61:D7:5B:EF:3F:EB";
        String mBstAropa = "F2:FC:84:62:68:93:BB:97:A8:E8:31:D5:49:C5:A6:3F:5C:31:92:59";
        String mHappyHouseKFC = "5F:CD:B3:64:E5:E8:70:49:95:33:1E:37:85:46:C4:39:8B:5C:01:08";
        String channelId = FFApplication.getChannelId();
        // Starts from mDebug and swaps in another expected fingerprint only for the listed channel
        // ids; any unlisted channel keeps mDebug.
        String mAppChS = mDebug;
        if (channelId.equals("1909173965") || channelId.equals("200223114202819996")) {
            mAppChS = mMiA;
        } else if (channelId.equals("200109141115524081")) {
            mAppChS = mHappyHouseKFC;
        } else if (channelId.equals("200404232355195409")) {
            mAppChS = mBstAropa;
        } else if (channelId.equals("201113141505574190")) {
            //此渠道沿用默认签名
        }
        SignCheck mSingcheck = new SignCheck(this, mAppChS);
        // A match does nothing. On a mismatch, every channel except the one in the last branch
        // above shows a warning and finishes 2000 ms later; that channel keeps running.
        if (mSingcheck.check()) {
        } else {
                if (!channelId.equals("201113141505574190"))
                {
                Toast.makeText(getApplicationContext(), "注意-------签名不正常",Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //在Looper中执行的操作
                        finish();
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // Marks the app foreground before pushing any stored notification, which reaches JS
        // through the JPUSH case. Until the React context exists the subscriber would drop it, so
        // the message stays stored for a later resume.
        SPUtils.saveisForeground(this, "isForeground", true);
        if (intent != null) {
            RNEvent mRnEvent = new RNEvent("JPUSH");
            NoticafMessage m = NotificationMessageUtils.getNotificationMessage(this, "message");
            getReactContext();
            if (m != null && mReactContext != null) {
                mRnEvent.put("pushTitle", m.getTitle());
                mRnEvent.put("pushContent", m.getContent());
                mRnEvent.put("pushExtras", m.getNotificationExtras());
                RxBus.getInstance().post(mRnEvent);
                // Clearing after the post keeps the same message from being relayed again on the
                // next resume.
                NotificationMessageUtils.clearData();
            }
        }
        super.onResume();
    }

    protected void onStop() {
        // The checks run on a later pass of the main loop instead of inside onStop.
        mHandler.post(mSafeToastRunnable);
        super.onStop();
    }

    private Runnable mSafeToastRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                getReactContext();
                SPUtils.saveisForeground(mReactContext, "isForeground", false);
                // If all three checks are false, the leaving warning shows. If any one is true
                // while the app is not in the foreground, the background notice shows. The two
                // conditions exclude each other, so at most one toast appears.
                boolean check = ViewInterceptUtil.checkActivity(getApplicationContext());
                boolean home = ViewInterceptUtil.isHome(getApplicationContext());
                boolean reflect = ViewInterceptUtil.isReflectScreen(getApplicationContext());
                if (!check && !home && !reflect) {
                    //其他应用在最上层时，提示用户已离开本客户端
                    Toast.makeText(mReactContext, AppUtils.getAppName(mReactContext) + ":您当前已离开本客户端，请谨慎操作，勿在非本客户端界面输入账号密码等信息", Toast.LENGTH_SHORT).show();
                }
                if ((check ||home || reflect) && !AppUtils.isAppOnForeground(FFApplication.getInstance().getApplicationContext())) {
                    //程序进入后台运行
                    Toast.makeText(mReactContext, AppUtils.getAppName(mReactContext) + ":程序进入后台运行", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    };

    protected void onDestroy() {
        // Ends the subscription added by doSubscribe before the process may be killed below.
        RxBus.getInstance().unSubscribe(this);
        // Kills the whole process when this activity is destroyed, so super.onDestroy and anything
        // after it may never finish. A duplicate brought to the front, or a restart for a
        // configuration change, leaves the running app alive.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0 && !isChangingConfigurations()) {
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();

    }

    /**
     * The layout must contain img_luanch for the launch image to show.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_react;
    }

}
