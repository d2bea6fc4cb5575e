package com.hh.keyboard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hh.keyboard.activity.HomeSplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server and walks the app from its launcher, as a phone would. A test class that
 * extends it gets a fresh stub server for each test.
 */
public abstract class AppTestSupport {
    private static StubServer running;
    /** The stub server of the running test. */
    protected StubServer server;

    @Before
    public void startStubServer() throws Exception {
        server = startServer();
    }

    @After
    public void stopStubServer() {
        stopServer();
    }

    /** A fresh stub server on the port of the server_url resource. */
    public static StubServer startServer() throws Exception {
        stopServer();
        // Screens of earlier tests in this sandbox stay registered on the default EventBus: drop them.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        running = StubServer.start(Uri.parse(url).getPort());
        return running;
    }

    public static void stopServer() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    /** Idles the main looper (its clock moves 50 ms a round) until cond holds; fails after 10 s. */
    public static void idleUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for 3 s of its clock while replies from the server come in. */
    public static void idleAWhile() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Builds and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The launcher activity; on a first start the agreement dialog is accepted. Returns once the
     * splash has opened MainActivity.
     */
    public static MainActivity startApp() {
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.bt_sure) != null) {
            dialog.findViewById(R.id.bt_sure).performClick();
        }
        idleUntil("the splash to open MainActivity", () -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return startNext(splash);
    }
}
