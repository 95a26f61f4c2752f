/*
 * Calls DouYinModule methods directly and checks their effects through Robolectric shadows: logs,
 * started intents, SoundPool playback, torch state, stream volume and window brightness.
 */
package com.welravia.mediaConvergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;

import com.welravia.mediaConvergence.app.FFApplication;
import com.welravia.mediaConvergence.douyinapi.DouYinEntryActivity;
import com.welravia.mediaConvergence.pkg.orientation.DouYinModule;
import com.welravia.mediaConvergence.pkg.orientation.SosUtil.SoundPoolUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Calls DouYinModule as JS does: on the module that the running React context holds. */
public class DouYinModuleTest extends AppTestBase {
    private DouYinModule module;

    @Before
    public void findModule() {
        // Taken from the live React context, so this is the instance built at launch, not a new
        // one.
        module = FFApplication.getInstance().getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(DouYinModule.class);
    }

    @Test
    public void initAppStartsPushShareAndX5() throws InterruptedException {
        // initApp is expected to log push setup for the package and to pass the share keys from
        // string resources. It also starts X5, which reports asynchronously, hence waitFor, and
        // reports no X5 core here.
        module.initApp();
        assertTrue(logged("unknown:GTPushManager", "initialized for " + activity.getPackageName()));
        waitFor(() -> logged("X5WebManager", "X5 core: false"));
        assertTrue(logged("UMShare", "appkey=" + activity.getString(R.string.UMENG_APPKEY)));
        assertTrue(logged("UMShare", "WEIXIN " + activity.getString(R.string.wxId) + "," + activity.getString(R.string.wxKey)));
    }

    @Test
    public void douyinLoginSendsTheAuthCodeToJs() {
        module.authDYLogin();
        // The intent authDYLogin starts is fed straight into DouYinEntryActivity as its callback
        // intent.
        Intent callback = shadowOf(activity).getNextStartedActivity();
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, callback).create().get();
        idle();
        assertTrue(entry.isFinishing());
        String event = jsEvents().get(0);
        // The auth code has to be exactly 32 lowercase hex characters, sent under the event name
        // DouyingAultCode.
        assertTrue(event, event.matches("emit \\[DouyingAultCode, \\{authCode=[0-9a-f]{32}\\}\\]"));

        // An empty intent takes the error path; the count staying at 1 proves no second event went
        // to JS.
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent()).create();
        idle();
        assertEquals(1, jsEvents().size());
    }

    @Test
    public void soundPlaysLoopingOnceLoaded() {
        final List<Object> answers = new ArrayList<>();
        // Each callback records its first argument, so answers holds the results in call order.
        module.onLoadSound("warn", args -> answers.add(args[0]));
        // The pool is read from SoundPoolUtil's mSoundPool field so the test can mark the resource
        // as loaded itself.
        SoundPool pool = ReflectionHelpers.getField(SoundPoolUtil.getInstance(), "mSoundPool");
        ShadowSoundPool shadowPool = shadowOf(pool);
        shadowPool.notifyResourceLoaded(R.raw.warn, true);
        module.playSound(args -> answers.add(args[0]));
        assertTrue(shadowPool.wasResourcePlayed(R.raw.warn));
        // A loop value of -1 makes SoundPool repeat until stopped.
        assertEquals(-1, shadowPool.getResourcePlaybacks(R.raw.warn).get(0).loop);
        // Playing is expected to set the music stream volume to 6.
        assertEquals(6, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // The first answer is the loaded name and the second is the play acknowledgement text.
        assertEquals(List.of("warn", "播放======="), answers);
        module.pauseSound();
        module.releaseSound();

        // The second round checks that, after releaseSound, a new load builds a new pool and plays
        // on it rather than on the released one.
        shadowPool.clearPlayed();
        module.onLoadSound("warn", args -> answers.add(args[0]));
        SoundPool newPool = ReflectionHelpers.getField(SoundPoolUtil.getInstance(), "mSoundPool");
        shadowOf(newPool).notifyResourceLoaded(R.raw.warn, true);
        module.playSound(args -> answers.add(args[0]));
        assertFalse(shadowPool.wasResourcePlayed(R.raw.warn));
        assertTrue(shadowOf(newPool).wasResourcePlayed(R.raw.warn));
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera id "0", so getCameraIdList()[0] in FlashUtils finds it.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        module.initFlash();
        module.openFlash();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        module.closeFlash();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void callTelOpensTheDialer() {
        // ACTION_DIAL only fills in the number; nothing places the call.
        module.callTel("12345");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());
    }

    @Test
    public void screenBrightnessIsRaisedThenRestored() {
        float before = activity.getWindow().getAttributes().screenBrightness;
        module.setScreen();
        // setScreen sets 250 of 255, about 0.98 on the window's 0 to 1 scale; setScreenNomal has
        // to restore the exact earlier value.
        assertEquals(250f / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        module.setScreenNomal();
        assertEquals(before, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
