/*
 * A Robolectric harness run by hand. It boots the activity the manifest marks as launcher on a
 * 411x731 dp xxhdpi screen (1233x2193 px at density 3) and advances the main looper by one second.
 * It then prints the view tree and saves PNGs of the window and of the latest showing dialog. dump
 * and draw share no state; each takes a root view and walks it or renders it.
 */
package com.raldator.ringtones2021_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app the way the launcher would (MAIN/LAUNCHER intent from the
 * manifest), lets its timers run, prints the texts on screen and of the dialog on top, and
 * writes target/screen.png and target/dialog.png.
 * Run with: mvn -B -ntp test -Dtest=AppLauncher
 * (the name does not match Surefire's default includes, so plain "mvn test" skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest has no launcher activity; the lines below would then fail
        // with NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launch intent: " + launch);
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, passing the launch intent
        // along.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs tasks posted with delays of up to one second on the main looper, so start-up timers
        // fire before the dump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        draw(root, new File("target/screen.png"));

        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            dump(dialogRoot, 1);
            draw(dialogRoot, new File("target/dialog.png"));
        }
    }

    private static void draw(View view, File out) throws Exception {
        // Uses the view's laid-out size; a view that has not been laid out has size 0, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(out)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " " + view.getWidth() + "x" + view.getHeight());
    }

    private static void dump(View view, int depth) {
        // A hidden view is skipped together with its whole subtree, so both INVISIBLE and GONE
        // views drop out of the output.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        // Two spaces per level; the dialog starts at depth 1 so it nests under its "dialog:"
        // header.
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException for ids that have no
                // resource entry.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}
