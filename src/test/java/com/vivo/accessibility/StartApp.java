/*
 * Starts the application's launcher activity under Robolectric with native graphics. It first
 * points the speech host system properties at local server objects and marks the privacy dialog as
 * accepted in shared preferences. It then prints the visible text and content descriptions in the
 * decor view's tree, draws the window into a 1080 by 2340 bitmap, writes that bitmap to
 * target/screen.png and stops the three servers.
 */
package com.vivo.accessibility;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.AsrServer;
import standin.LanguageServer;
import standin.TtsServer;

import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric creates the Application from the manifest, then this
 * launches the launcher activity and prints what its screen shows; target/screen.png holds a
 * picture of it. Not a test of the suite (its name ends in no Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName() + " in " + Application.getProcessName());
        // The launcher intent from the package manager supplies both the activity's class name and
        // the intent the activity is built with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // asSubclass makes a class that loads but is not an Activity fail with
            // ClassCastException. A name that cannot be loaded at all ends the run after a printed
            // note, without failing.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher activity " + name + " is not in the build yet (left-out.txt).");
            return;
        }
        // The stand-in speech servers on 127.0.0.1; the system properties point the app at them.
        AsrServer asr = new AsrServer();
        TtsServer tts = new TtsServer();
        LanguageServer language = new LanguageServer();
        // These overrides are in place before buildActivity, so the activity's startup code
        // already sees them.
        ShadowSystemProperties.override("accessibility_vivo_asr_host", asr.url());
        ShadowSystemProperties.override("accessibility_vivo_tts_host", tts.url());
        ShadowSystemProperties.override("accessibility_vivo_language_host", language.base());
        // The privacy policy counts as accepted, so the main screen opens without its consent dialog.
        app.getSharedPreferences("com.vivo.accessibility_preferences", 0).edit().putBoolean("sp_privacy_dia", true).commit();
        // setup drives the activity from creation through to resumed and visible, so the decor
        // view holds the whole screen when it is read.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + name + ":");
        print(root, "  ");
        // Exact measure specs of 1080 by 2340 make the laid-out window match the bitmap created at
        // the same size, so the drawing fills the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even when compress throws; FileOutputStream fails if
        // the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        asr.stop();
        tts.stop();
        language.stop();
    }

    /**
     * Depth-first walk that prints a line for a visible view with non-empty text, or else with a
     * content description. A non-visible view is skipped together with all of its children. A
     * TextView whose text is empty falls through to its content description. The same indent is
     * passed at every depth, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
