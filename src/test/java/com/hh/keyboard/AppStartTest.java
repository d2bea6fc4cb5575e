/*
 * Drives the app's start-up paths under Robolectric against the stub server that AppTestSupport
 * starts for each test. The paths are a first start with the agreement accepted, a second start,
 * disagreeing, a return from the background, and splash rounds with ads off, a failing ad, or a
 * failing sign-in. startedBefore seeds preferences as if an earlier start had agreed and saved the
 * server config, so the splash shows no dialog. opensMainScreen idles the main looper until the
 * splash has started something, then checks that it is MainActivity.
 */
package com.hh.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hh.keyboard.activity.HomeSplashActivity;
import com.hh.keyboard.adUtils.GMAdManagerHolder;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.fragment.HomeFragment;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void firstStartAgreesThenOpensMainScreenAndSecondStartGoesStraightThrough() {
        // startApp accepts the agreement dialog and returns only once the splash has started
        // MainActivity, so the saved flag, token and guest user checked below all come from that
        // first round.
        MainActivity main = AppTestSupport.startApp();
        assertTrue(SharePreferenceUtils.getAppStart(main));
        assertFalse(TextUtils.isEmpty(SharePreferenceUtils.getToken(main)));
        assertFalse(TextUtils.isEmpty(MyApplication.getCurrentUserId()));
        // the device logged in as the server's guest
        assertEquals(MyApplication.getCurrentUserId(), MyApplication.getUserInfo().getUserId());
        assertEquals("0", MyApplication.getUserInfo().getGuestStatus());
        // Four tab fragments are added together, and only the HomeFragment is visible; the loop
        // checks that every other tab is hidden.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            assertEquals(!(tab instanceof HomeFragment), tab.isHidden());
        }
        // The checks read tabs by index: after the mine tab is tapped, index 0 (home) is hidden
        // and index 3 is shown.
        main.findViewById(R.id.tv_tabMine).performClick();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(3).isHidden());

        // Clearing the dialog record means the next assertion sees only dialogs from the second
        // splash; the agreement is already saved, so none may appear.
        ShadowDialog.reset();
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The second start must reach its next activity with no tap at all.
        AppTestSupport.idleUntil("the second start to open MainActivity",
                () -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void returningFromTheBackgroundShowsASplashRound() {
        // Pausing and stopping MainActivity simulates leaving the app. Nothing is started while it
        // is in the background, and on restart and resume it starts HomeSplashActivity with
        // backToFront set to true.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        main.restart().resume();
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("backToFront", false));
    }

    @Test
    public void disagreeClosesTheAppAndStartsNothing() {
        // A fresh test has no saved agreement, so the splash shows the dialog. Its cancel button
        // finishes the splash, leaves the start flag false and starts no activity.
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SharePreferenceUtils.getAppStart(splash));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** An earlier start left these behind: the agreement and the saved config with its ad switch. */
    private static Application startedBefore(String adValue) {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.saveAppStart(app, true);
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        // In these tests "1" is the value that turns splash ads off, so the back-to-front round
        // only closes, and "0" leaves them on.
        config.setValue(adValue);
        SharePreferenceUtils.saveSystemConfigInfo(app, config);
        return app;
    }

    private static void opensMainScreen(HomeSplashActivity splash) {
        // Polling is needed because the splash waits on server replies; only after something has
        // started is its class checked.
        AppTestSupport.idleUntil("the splash to open MainActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningFromTheBackgroundWithSplashAdsOffOnlyCloses() throws Exception {
        // With ads off and backToFront set, the splash finishes immediately. Idling three seconds
        // of looper time gives any late reply the chance to show up, and neither a token nor a
        // started activity may appear.
        Application app = startedBefore("1");
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class,
                new Intent(app, HomeSplashActivity.class).putExtra("backToFront", true)).setup().get();
        assertTrue(splash.isFinishing());
        AppTestSupport.idleAWhile();
        // no sign-in behind it, and no second main screen
        assertTrue(TextUtils.isEmpty(SharePreferenceUtils.getToken(app)));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aSplashRoundWhoseAdFailsOpensTheMainScreenOnceAndStopsItsTicker() {
        Application app = startedBefore("0");
        // Idling after init lets any work it posted to the main looper run before the network is
        // taken away.
        GMAdManagerHolder.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is offline: each splash ad request fails
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent launcherAgain = new Intent(app, HomeSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Intent fromBackground = new Intent(app, HomeSplashActivity.class).putExtra("backToFront", true);
        // Both a launcher round that brings the task to front and a back-from-background round are
        // run. In each, one second of looper time must see the failed ad send the splash to
        // MainActivity exactly once, since the second getNextStartedActivity is null. A
        // Duration.ZERO next task time means no delayed task, such as a ticker, is left scheduled.
        for (Intent round : new Intent[]{launcherAgain, fromBackground}) {
            HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, round).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(splash.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals("nothing left to run", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void theSplashGoesOnToTheMainScreenWhenSignInFails() {
        Application app = startedBefore("0");
        // a token this server never gave out: the user info is refused
        SharePreferenceUtils.saveToken(app, "stale");
        // Even with the user info refused, the splash still goes on to MainActivity.
        opensMainScreen(Robolectric.buildActivity(HomeSplashActivity.class).setup().get());

        // no server at all: neither the config nor the device login arrive
        SharePreferenceUtils.saveToken(app, "");
        // With the server stopped, both the config and device-login requests fail, so MainActivity
        // is still opened and the token cleared above stays empty.
        AppTestSupport.stopServer();
        opensMainScreen(Robolectric.buildActivity(HomeSplashActivity.class).setup().get());
        assertTrue(TextUtils.isEmpty(SharePreferenceUtils.getToken(app)));
    }
}
