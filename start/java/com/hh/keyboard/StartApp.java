/*
 * Starts the stub server on the port of the app's server_url, then twice builds the splash
 * activity, confirms any agreement dialog, steps the main looper until the splash starts another
 * activity, and builds MainActivity from that intent. show() prints the visible texts that
 * collect() gathers from a view tree and draws the same tree into a PNG.
 */
package com.hh.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hh.keyboard.activity.HomeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start example, not a test (mvn -q -Pstart test): starts the stub server and the app under
 * Robolectric from its launcher activity, through the agreement dialog and the splash to the main
 * screen, then starts it a second time. Prints what each screen shows and saves it as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        StubServer server = StubServer.start(Uri.parse(url).getPort());
        try {
            for (int run = 1; run <= 2; run++) {
                System.out.println("=== start " + run + " ===");
                HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
                // getLatestDialog may still hold the dialog from the first run, so only a dialog
                // that is still showing is captured and confirmed.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    show("agreement dialog", dialog.getWindow().getDecorView());
                    dialog.findViewById(R.id.bt_sure).performClick();
                }
                show("splash", splash.getWindow().getDecorView());
                long end = System.currentTimeMillis() + 20_000;
                // Polls for up to 20 s of real time. Each pass moves the main looper 50 ms ahead
                // and sleeps 5 ms so work on other threads can progress, and peek leaves the
                // intent queued.
                while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(5);
                }
                // Unlike peek, get takes the intent off the queue.
                Intent next = shadowOf(splash).getNextStartedActivity();
                if (next == null) {
                    System.out.println("the splash opened nothing");
                    // Ends both runs, and the finally block still stops the server.
                    return;
                }
                // Built from the splash's own intent, so its extras reach MainActivity.
                Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                // 50 passes of 50 ms give the main screen 2.5 s of looper time to load.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(5);
                }
                show("main screen", main.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    private static void show(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "]" + texts);
        try {
            // A view that was never laid out reports 0, so a 1080 by 1920 bitmap is used instead.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // "main screen" becomes target/screens/main_screen.png, relative to the working
            // directory.
            File file = new File("target/screens/" + name.replace(' ', '_') + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is listed, while empty text is
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
