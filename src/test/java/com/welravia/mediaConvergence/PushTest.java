/*
 * Exercises the Getui push service and the push manager under Robolectric. Before each test a
 * fresh service is created and stored message data is cleared. Each test then feeds a JSON payload
 * or an SDK callback into the service. It checks what was stored through NotificationMessageUtils,
 * which activity was started, which notifications were posted and which log lines appeared. The
 * isForeground flag saved through SPUtils is the state that decides whether a message opens the
 * app and is notified.
 */
package com.welravia.mediaConvergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.utils.NotificationMessageUtils;
import com.app.ffcs.utils.SPUtils;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.welravia.gtpush.GeTuiIntentService;
import com.welravia.gtpush.manager.GTPushManager;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class PushTest extends AppTestBase {
    private GeTuiIntentService service;
    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * Clearing stored message data here matters: without it, a message saved by an earlier test
     * could make the null checks in messageMissingAKeyIsNeitherStoredNorNotified fail.
     */
    @Before
    public void createService() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationMessageUtils.clearData();
    }

    /**
     * Wraps the payload bytes in a transmit message carrying the app's package name, and passes
     * the service itself as the context, as the SDK's callback does.
     */
    private void receive(String payload) {
        service.onReceiveMessageData(service, new GTTransmitMessage("appid", "task", "msg", app.getPackageName(), "cid", payload.getBytes()));
    }

    /**
     * Foreground with emergencyBroadcast and silentNotice both 0 is expected to do three things:
     * store the message, start ReactviewActivity, and post exactly one notification whose tap
     * leads there too.
     */
    @Test
    public void messageIsStoredOpensTheAppAndIsNotified() {
        SPUtils.saveisForeground(app, "isForeground", true);
        receive("{\"emergencyBroadcast\":0,\"silentNotice\":0,\"title\":\"停电通知\",\"content\":\"明天停电\"}");

        NoticafMessage stored = NotificationMessageUtils.getNotificationMessage(app, "message");
        assertEquals("停电通知", stored.Title);
        assertEquals("明天停电", stored.getContent());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolving the intent checks the target class whether the started intent names its
        // component or not.
        assertEquals(ReactviewActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("停电通知", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天停电", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.app_logo, shown.get(0).getSmallIcon().getResId());
        assertEquals(ReactviewActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().resolveActivity(app.getPackageManager()).getClassName());
    }

    /**
     * In the background with both flags set to 1, the message is only stored: no activity is
     * started and no notification is posted.
     */
    @Test
    public void silentMessageInBackgroundIsStoredOnly() {
        SPUtils.saveisForeground(app, "isForeground", false);
        receive("{\"emergencyBroadcast\":1,\"silentNotice\":1,\"title\":\"t\",\"content\":\"c\"}");
        assertEquals("t", NotificationMessageUtils.getNotificationMessage(app, "message").getTitle());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, notifications.size());
    }

    @Test
    public void foregroundFlagKeepsItsFileWhenAUserIdIsSavedFirst() {
        // Nulling the cached static preferences imitates a new process, so saveUserId is the first
        // save to create them.
        ReflectionHelpers.setStaticField(SPUtils.class, "sp", null); // a new process
        SPUtils.saveUserId(app, "userId", "u1");
        SPUtils.saveisForeground(app, "isForeground", false);
        // The default of true makes a missing key fail, so the flag must really be written as
        // false to the "SpUtil" file while the user id goes to "config".
        assertFalse(app.getSharedPreferences("SpUtil", Context.MODE_PRIVATE).getBoolean("isForeground", true));
        assertEquals("u1", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userId", null));
    }

    @Test
    public void messageMissingAKeyIsNeitherStoredNorNotified() {
        // The payload has no "title" key, so parsing should give up before anything is saved or
        // shown.
        receive("{\"emergencyBroadcast\":0,\"silentNotice\":0,\"content\":\"c\"}");
        assertNull(NotificationMessageUtils.getNotificationMessage(app, "message"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void commandResultsAndOtherCallbacksRunThrough() {
        service.onReceiveCommandResult(service, new SetTagCmdMessage("1", "20001"));
        service.onReceiveCommandResult(service, new BindAliasCmdMessage("2", "0"));
        service.onReceiveCommandResult(service, new UnBindAliasCmdMessage("3", "30005"));
        service.onReceiveCommandResult(service, new FeedbackCmdMessage("appid", "task", "90001", "ok", 1L, "cid"));
        service.onReceiveServicePid(service, 42);
        service.onReceiveClientId(service, "cid");
        service.onReceiveOnlineState(service, true);
        GTNotificationMessage msg = new GTNotificationMessage("appid", "task", "msg", app.getPackageName(), "cid", "t", "c");
        service.onNotificationMessageArrived(service, msg);
        service.onNotificationMessageClicked(service, msg);
        assertTrue(logged("GetuiSdkDemo", "actionid = 90001"));
        assertTrue(logged("GetuiSdkDemo", "onNotificationMessageClicked"));
    }

    @Test
    public void pushManagerInitialisesBindsAliasesAndShowsNotices() {
        GTPushManager.getInstance().initPush(app);
        GTPushManager.getInstance().setAlias(app, "user1");
        GTPushManager.getInstance().deleteAlias(app, "user1");
        // The second delete finds no bound alias, because the stub PushManager cleared it on the
        // first delete, so it logs "(not bound)".
        GTPushManager.getInstance().deleteAlias(app, "user1");
        assertTrue(logged("unknown:GTPushManager", "initialized for " + app.getPackageName()));
        assertTrue(logged("unknown:GTPushManager", "bindAlias user1"));
        assertTrue(logged("unknown:GTPushManager", "unBindAlias user1 (not bound)"));

        // A null title is expected to fall back to the app name, and the id 7 is the one the
        // notification is looked up by.
        GTPushManager.getInstance().showNotice(app, null, "c", 7);
        assertEquals(app.getString(R.string.app_name),
                notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }
}
