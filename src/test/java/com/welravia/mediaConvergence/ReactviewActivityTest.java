/*
 * Drives ReactviewActivity, whose activity and controller come from AppTestBase, through bus
 * events, pause and resume cycles, activity results and stops. Events sent to JS are observed as
 * strings from the stub ReactContext's logging proxy, returned by jsEvents. Tests post events,
 * move the lifecycle, call idle, then check the JS events, the started intents, the toasts or the
 * log lines.
 */
package com.welravia.mediaConvergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.app.ffcs.model.WebEvent;
import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.rxjava.RxBus;
import com.app.ffcs.scan.CaptureActivity;
import com.app.ffcs.utils.NotificationMessageUtils;
import com.app.ffcs.view.ReactRouteActivity;
import com.facebook.react.ReactInstanceManager;
import com.welravia.mediaConvergence.app.FFApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactviewActivityTest extends AppTestBase {

    /**
     * Four posts give three JS events: JPUSH emits JUPSH_CONTENT with its three fields, while
     * WINDOWTTS without playStuta emits nothing.
     */
    @Test
    public void eventsOnTheBusReachJs() {
        post("JPUSH", "pushTitle", "t", "pushContent", "c", "pushExtras", "{}");
        post("refresh_Pression");
        post("WINDOWTTS", "playStuta", 2);
        post("WINDOWTTS");
        assertEquals(List.of("emit [JUPSH_CONTENT, {pushTitle=t, pushContent=c, pushExtras={}}]",
                "emit [REFRESH_PRESSION, {}]", "emit [WINDOWTTS_STUTA, {playStuta=2}]"), jsEvents());
    }

    @Test
    public void scanAndRouteEventsOpenTheirScreens() {
        post("EVENT_SCAN");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13003, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        post("resetTopActivity");
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReactRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("MineSettingPrivacy", route.getBundleExtra("Bundle").getString("routeName"));
        assertTrue(jsEvents().isEmpty());

        // Building the route screen from the same intent lets the stub root view log the component
        // name and its appParams, with routeParams empty.
        Robolectric.buildActivity(ReactRouteActivity.class, route).setup();
        assertTrue(logged("ReactNative", "Running \"BSTKit\" with appParams Bundle[{routeName=MineSettingPrivacy, routeParams=}]"));
    }

    /**
     * The first resume, with nothing stored, must send nothing. After a message is saved, one
     * event is expected across three resumes: none while no React context exists, one once the
     * context is back, and no repeat after that.
     */
    @Test
    public void storedPushIsSentToJsOnceOnResume() {
        controller.pause();
        controller.resume();
        idle();
        assertTrue(jsEvents().isEmpty());

        NoticafMessage message = new NoticafMessage();
        message.setTitle("t");
        message.setContent("c");
        NotificationMessageUtils.saveNotificationMessage(activity, "message", message);
        // Opened from the notification while the React context is still being created.
        ReactInstanceManager manager = FFApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        Object context = manager.getCurrentReactContext();
        // Both the manager's and the activity's context are cleared so that this resume finds a
        // context in neither place.
        ReflectionHelpers.setField(manager, "mReactContext", null);
        ReflectionHelpers.setField(activity, "mReactContext", null);
        controller.pause();
        controller.resume();
        idle();
        ReflectionHelpers.setField(manager, "mReactContext", context);
        controller.pause();
        controller.resume();
        idle();
        controller.pause();
        controller.resume();
        idle();
        // pushExtras is null because the saved message never had extras set.
        assertEquals(List.of("emit [JUPSH_CONTENT, {pushTitle=t, pushContent=c, pushExtras=null}]"), jsEvents());
    }

    @Test
    public void scanResultsOpenTheWebDialogOrGoBackOnTheBus() {
        final List<Object> webEvents = new ArrayList<>();
        RxBus.getInstance().tObservable(WebEvent.class).subscribe(event -> webEvents.add(event.getOp() + " " + event.get("content")));
        Intent scanned = new Intent().putExtra("scan_result", "https://example.com/a");

        activity.onActivityResult(13003, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(13003, Activity.RESULT_OK, scanned);
        assertEquals(List.of("EVENT_SCAN_CALLBACK https://example.com/a"), webEvents);

        activity.onActivityResult(1, Activity.RESULT_OK, scanned);
        // Fragment transactions are committed asynchronously, so they are run here before the
        // dialog is read.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().getFragments().get(0);
        assertEquals("https://example.com/a", shadowOf((WebView) dialog.getView()).getLastLoadedUrl());
        assertTrue(logged("UMShare", "onActivityResult 13003 0"));
        assertTrue(logged("UMShare", "onActivityResult 1 -1"));
    }

    @Test
    public void stoppingWarnsWhenAnotherAppIsOnTopOrTheAppWentToTheBackground() {
        post("hideLuanch");
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task("com.other.app")));
        controller.pause().stop();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(":您当前已离开本客户端，请谨慎操作，勿在非本客户端界面输入账号密码等信息"));

        shadowOf(am).setTasks(Collections.singletonList(task(activity.getPackageName())));
        shadowOf(am).setProcesses(Collections.emptyList());
        controller.restart().stop();
        idle();
        assertEquals(activity.getString(R.string.app_name) + ":程序进入后台运行", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only topActivity is filled in, named after the package with ".Main" appended, because that
     * is all the stop check reads in these tests.
     */
    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        return task;
    }
}
