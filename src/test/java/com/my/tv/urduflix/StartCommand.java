/*
 * Runs the app's start-up on the host under Robolectric and reports the screen it reaches. A
 * StartUp starts the local backend, and the Facebook init provider is created before anything
 * else. The test then either signs in and follows the launcher splash to the intent it hands on,
 * or builds a MainActivity intent from the req_frag, media_id, season_id and data_type system
 * properties. MainActivity is started and waited on until loading ends; the test then prints the
 * fragment class and visible texts and saves a PNG of the window under target.
 */
package com.my.tv.urduflix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app on the host and shows its first screen.
 * mvn -B -q test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false [-Dreq_frag=N -Dmedia_id=… -Dseason_id=… -Ddata_type=N]
 * Without req_frag it starts the launcher activity (SplashActivity) signed in as the stand-in's user
 * (-Dsigned_in=false: signed out) and follows it to MainActivity; with it, MainActivity opens that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartCommand {
    @Test
    public void start() throws Exception {
        StartUp startUp = new StartUp();
        // Called before the try block and before any activity is built, so every later step runs
        // with the provider already created.
        StartUp.startFacebookSdk();
        try {
            // Any value except exactly "false" signs in, including an unset property; the
            // comparison is case sensitive, so "FALSE" still signs in.
            if (!"false".equals(System.getProperty("signed_in"))) {
                // signIn saves the profile through the app's helper, so the splash below already
                // sees a signed-in user.
                startUp.signIn("sara@example.com", "lahore123");
            }
            Intent intent;
            String reqFrag = System.getProperty("req_frag");
            // An empty -Dreq_frag= is treated like an absent one and takes the splash path.
            if (reqFrag == null || reqFrag.isEmpty()) {
                intent = startUp.runSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                // runSplash returns null after 20 seconds with no started activity, or as soon as
                // any dialog shows, such as an update prompt.
                if (intent == null) {
                    throw new AssertionError("the splash screen opened no screen");
                }
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric req_frag or
                // data_type. An unset data_type becomes -1, and an unset media_id or season_id is
                // put as a null extra.
                intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("req_frag", Integer.parseInt(reqFrag))
                        .putExtra("media_id", System.getProperty("media_id"))
                        .putExtra("season_id", System.getProperty("season_id"))
                        .putExtra("data_type", Integer.parseInt(System.getProperty("data_type", "-1")));
            }
            // The default 4 applies only when the intent carries no req_frag extra; the screenshot
            // name below uses the same default.
            System.out.println("Screen: MainActivity req_frag=" + intent.getIntExtra("req_frag", 4)
                    + " media_id=" + intent.getStringExtra("media_id"));
            // startMain idles the main looper until the progress bar stops being VISIBLE or 20
            // seconds pass, then idles another 300 ms.
            MainActivity main = StartUp.startMain(intent);
            System.out.println("Fragment: " + (main.currentFragment == null ? "none" : main.currentFragment.getClass().getSimpleName()));
            for (String text : StartUp.texts(main)) {
                System.out.println("  " + text.replace('\n', ' '));
            }
            // For example, req_frag 6 writes target/start-screen-6.png, relative to the working
            // directory.
            File png = screenshot(main, new File("target", "start-screen-" + intent.getIntExtra("req_frag", 4) + ".png"));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Runs even after a failure, so pending requests finish and the backend and its system
            // property are released.
            startUp.stop();
        }
    }

    /**
     * Draws the decor view into a bitmap the size of its layout; NATIVE graphics mode makes the
     * draw produce real pixels. With w411dp-h891dp at xxhdpi (3x), the screen is 1233 by 2673 px.
     * createBitmap throws if the view has zero width or height.
     */
    private static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target when missing; the result is ignored because an existing folder is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
