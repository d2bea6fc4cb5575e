package com.hh.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hh.keyboard.activity.HomeSplashActivity;
import com.hh.keyboard.fragment.HomeFragment;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void firstStartAgreesThenOpensMainScreenAndSecondStartGoesStraightThrough() {
        MainActivity main = AppTestSupport.startApp();
        assertTrue(SharePreferenceUtils.getAppStart(main));
        assertFalse(TextUtils.isEmpty(SharePreferenceUtils.getToken(main)));
        assertFalse(TextUtils.isEmpty(MyApplication.getUserId_2()));
        // the device logged in as the server's guest
        assertEquals(MyApplication.getUserId_2(), MyApplication.getUserInfo().getUserId());
        assertEquals("0", MyApplication.getUserInfo().getGuestStatus());
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        for (Fragment tab : tabs) {
            assertEquals(!(tab instanceof HomeFragment), tab.isHidden());
        }
        main.findViewById(R.id.tv_tabMine).performClick();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(3).isHidden());

        ShadowDialog.reset();
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        AppTestSupport.idleUntil("the second start to open MainActivity",
                () -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    @Test
    public void returningFromTheBackgroundShowsASplashRound() {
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
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SharePreferenceUtils.getAppStart(splash));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
