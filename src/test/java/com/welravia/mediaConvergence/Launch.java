/*
 * An output run with no assertions. The launcher intent is resolved from the manifest, and the
 * activity class named there is loaded by reflection. That activity goes through the full setup
 * lifecycle. The view tree is then printed recursively, followed by the latest toast and every log
 * line, and the decor view is drawn into an ARGB_8888 bitmap. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.welravia.mediaConvergence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The host's part, done by Robolectric: launches the app as Android does from the manifest's launcher entry
 * (the Application, then the launcher activity), prints what the screen shows and what was logged, and writes
 * the screen to target/launch.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked because the class is only known by name at run time.
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible, so the decor view has
        // its laid-out size.
        View screen = Robolectric.buildActivity(screenClass, launcher).setup().get().getWindow().getDecorView();
        System.out.println("Screen of " + screenClass.getName() + ":");
        print(screen, "  ");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
        // The size comes from the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there,
        // as it does under Maven.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    private static void print(View view, String indent) {
        // Only positive ids get a resource name; views with no id print none.
        String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight() + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
