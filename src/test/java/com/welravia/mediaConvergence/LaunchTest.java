/*
 * End-to-end checks on the launched ReactviewActivity. They cover the launch image over the React
 * root and its six-second timeout, and the hideLuanch event. They also cover the failed signature
 * check and a teardown that unsubscribes and kills the process. The last one downloads the plugin
 * from a local HTTP server.
 */
package com.welravia.mediaConvergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.ffcs.manager.RnNotificationManager;
import com.facebook.react.ReactRootView;
import com.sun.net.httpserver.HttpServer;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchShowsReactRootUnderLaunchImageThatHidesAfterSixSeconds() {
        View luanch = activity.findViewById(R.id.img_luanch);
        assertEquals(View.VISIBLE, luanch.getVisibility());
        // The React root has to be the first child of the launch image's parent, so the image
        // draws over it.
        assertTrue(((ViewGroup) luanch.getParent()).getChildAt(0) instanceof ReactRootView);
        // appParams null matches a launch with no "Bundle" extra, and DouYinModule has to be the
        // only native module.
        assertTrue(logged("ReactNative", "Running \"BSTKit\" with appParams null, native modules [DouYinModule]"));
        assertEquals(R.mipmap.app_logo, RnNotificationManager.getInstance().getApp_logo());
        assertEquals(activity.getString(R.string.app_name), RnNotificationManager.getInstance().getApp_name());

        // At 5900 ms the image is still visible, and 200 ms later, 6100 ms in all, it is gone,
        // which pins the timeout between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(View.VISIBLE, luanch.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, luanch.getVisibility());
    }

    @Test
    public void hideLuanchEventHidesTheLaunchImageAtOnce() {
        post("hideLuanch");
        assertEquals(View.GONE, activity.findViewById(R.id.img_luanch).getVisibility());
    }

    @Test
    public void failedSignCheckWarnsAndFinishesAfterTwoSeconds() {
        // Here the signature check fails, so the warning toast shows at launch. Finishing is
        // checked to fall between 1900 and 2100 ms.
        assertEquals("注意-------签名不正常", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyUnsubscribesAndKillsTheProcess() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A launch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to finish at once. Neither
        // destroying it nor recreating the main screen may kill the process; only the final
        // destroy does.
        assertTrue(Robolectric.buildActivity(ReactviewActivity.class, launcher).create().destroy().get().isFinishing());
        controller.recreate();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        controller.destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // After teardown, a posted event has to reach no subscriber, so JS receives nothing.
        post("refresh_Pression");
        assertTrue(jsEvents().isEmpty());
    }

    @Test
    public void pluginFromTheServerIsKeptAndAFailedUpdateLeavesIt() throws Exception {
        String ip = activity.getString(R.string.ff_ip);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(ip.split(":")[1])), 0);
        // A one-element array lets the handler lambda see the status change made later in the
        // test.
        final int[] status = {200};
        server.createContext("/plugin", exchange -> {
            // The body echoes the query, so the assert below proves the channel id reached the
            // server as channelId=1909173965.
            byte[] body = ("plugin for " + exchange.getRequestURI().getQuery()).getBytes();
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File plugin = new File(activity.getFilesDir(), "plugin_1909173965");
            // Deleting first means waitFor sees the file made by this launch, not a leftover one.
            plugin.delete();
            // A fresh launch is what starts the update, so the activity is destroyed and built
            // again.
            controller.destroy();
            controller = Robolectric.buildActivity(ReactviewActivity.class).setup();
            waitFor(plugin::exists);
            assertEquals("plugin for channelId=1909173965", new String(Files.readAllBytes(plugin.toPath())));

            // With status 500 the update has to fail, and the file from the first round has to
            // keep its content.
            status[0] = 500;
            controller.destroy();
            controller = Robolectric.buildActivity(ReactviewActivity.class).setup();
            waitFor(() -> logged("PluginManager", "HTTP 500"));
            assertEquals("plugin for channelId=1909173965", new String(Files.readAllBytes(plugin.toPath())));
        } finally {
            server.stop(0);
        }
    }
}
