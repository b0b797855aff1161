/*
 * Looks up the launcher activity from the package manager instead of naming a class, builds it
 * with the launch intent and makes it visible. It then lets pending main-looper work run before
 * drawing the window into a PNG.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import webservice.AppsExampleServer;

/**
 * The start command (see README): Robolectric is the phone. Starts the web-service replacement
 * when port 80 is free, launches the app as the launcher does and writes a picture of its window to
 * target/screens/MainActivity.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppsExampleServer.startIfFree();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent's component is the activity the manifest marks for the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails at once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches the window, so it has a size to draw at.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs posted work, so the picture shows the settled screen.
        ShadowLooper.idleMainLooper();
        screenshot(activity, new File("target/screens/" + launcher.getSimpleName() + ".png"));
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size; a window that was never laid out would have
        // zero size, and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view draws the window's whole view tree into the bitmap.
        window.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
