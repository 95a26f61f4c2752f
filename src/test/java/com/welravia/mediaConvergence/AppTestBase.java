/*
 * Gives each test a fresh ReactviewActivity taken through setup. Its helpers post RNEvents on the
 * bus and then drain the main looper, collect log lines by tag, and poll for results from
 * background threads. What the app sends to JS is read from lines logged under the ReactNativeJS
 * tag.
 */
package com.welravia.mediaConvergence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.ffcs.model.RNEvent;
import com.app.ffcs.rxjava.RxBus;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Launches the app's launcher screen as Android does; subscriptions happen at once instead of on the io pool. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<ReactviewActivity> controller;
    protected ReactviewActivity activity;

    @Before
    public void launch() {
        // The hook has to be set before setup, because subscriptions made during launch pick their
        // scheduler at that point.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        controller = Robolectric.buildActivity(ReactviewActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() {
        // Some tests destroy or replace the activity themselves, so this skips a second destroy.
        if (!controller.get().isDestroyed()) controller.destroy();
    }

    protected static void post(String op, Object... keysAndValues) {
        RNEvent event = new RNEvent(op);
        // Arguments alternate key and value, so post("x", "a", 1) puts a=1; an odd count throws on
        // the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        RxBus.getInstance().post(event);
        // Idling runs any work the subscribers posted to the main looper before the test asserts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent to JS, one "emit [name, params]" each. */
    protected static List<String> jsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            events.add(item.msg);
        }
        return events;
    }

    /** Waits up to 5 s for what a background thread does, running the main looper meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 polls of 50 ms give the 5 s limit; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
