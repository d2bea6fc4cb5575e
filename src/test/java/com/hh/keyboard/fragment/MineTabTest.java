/*
 * Drives the mine tab of MainActivity from a fresh start. A guest sees the login prompt, no logout
 * or removal rows, and an empty history until a skin is saved and posted as applied. After that,
 * the skin's row shows as used and opens SetKeyboardActivity again. Logging in through
 * WxLoginTest.logIn changes the current user id. Logout returns to the guest id held before, even
 * when the activity is destroyed before the answer arrives, while account removal leads to a guest
 * id that differs from both earlier ids.
 */
package com.hh.keyboard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.SetKeyboardActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.wxapi.WxLoginTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab from the app's start: the guest, the history row, logout and account removal. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestSupport {

    /**
     * Switches to the mine tab, idles the main looper so the switch completes, and finds the tab
     * by its tag "tab3".
     */
    public static MineFragment openMineTab(MainActivity main) {
        main.findViewById(R.id.tv_tabMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    @Test
    public void showsTheGuestAndTheSkinsAppliedBeforeWhichApplyAgain() {
        MainActivity main = AppTestSupport.startApp();
        RecyclerView home = main.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil("the home list", () -> home.getChildCount() > 0);
        // The first home skin is the one recorded as applied below.
        SkinInfo skin = (SkinInfo) ((BaseQuickAdapter) home.getAdapter()).getData().get(0);
        MineFragment mine = openMineTab(main);
        assertTrue(MyApplication.getUserInfo().isVisitor());
        assertEquals("点击登录", mine.tv_nickname.getText().toString());
        assertEquals(View.GONE, mine.rl_loginOut.getVisibility());
        assertEquals(View.GONE, mine.rl_register.getVisibility());
        assertEquals(View.VISIBLE, mine.emptyView.getVisibility());

        // what the skin page does once a skin is applied
        HistoryInfo applied = new HistoryInfo();
        applied.setResourceType(2);
        applied.setSkinInfo(skin);
        // The entry is saved and also posted; after idling, the tab that is already open hides its
        // empty view.
        SharePreferenceUtils.saveHistory(main, applied);
        EventBus.getDefault().post(applied);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, mine.emptyView.getVisibility());
        // A measure pass and a layout pass in a 1080 by 300 box make the list create its first
        // row, which is read and clicked below.
        mine.recyclerView.measure(0, 0);
        mine.recyclerView.layout(0, 0, 1080, 300);
        View row = mine.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_used).getVisibility());
        row.performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(SetKeyboardActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(skin.getMovUrl(), ((SkinInfo) again.getSerializableExtra("data")).getMovUrl());
    }

    /** Logs in with WeChat and checks the tab shows the user; returns the tab. */
    private static MineFragment loggedIn(MainActivity main, String code) {
        WxLoginTest.logIn(main, code);
        // to another tab and back: the mine tab redraws when shown
        main.findViewById(R.id.tv_tabHome).performClick();
        MineFragment mine = openMineTab(main);
        assertEquals(MyApplication.getUserInfo().getNikeName(), mine.tv_nickname.getText().toString());
        assertEquals(View.VISIBLE, mine.rl_loginOut.getVisibility());
        return mine;
    }

    /** Taps a row and confirms its dialog; returns once the app is a guest again. */
    private static void confirm(View row) {
        // Idling after the tap lets the dialog show before its confirm button is looked up. The
        // wait then lasts until the user has turned back into a visitor.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.idleUntil("a guest again", () -> MyApplication.getUserInfo().isVisitor());
    }

    @Test
    public void logoutGoesBackToTheDevicesGuest() {
        MainActivity main = AppTestSupport.startApp();
        // The guest id is read before login so the logout result can be checked against it.
        String guestId = MyApplication.getCurrentUserId();
        MineFragment mine = loggedIn(main, "code-1");
        assertNotEquals(guestId, MyApplication.getCurrentUserId());
        confirm(mine.rl_loginOut);
        assertEquals(guestId, MyApplication.getCurrentUserId());
        assertEquals("点击登录", mine.tv_nickname.getText().toString());
        assertEquals(View.GONE, mine.rl_loginOut.getVisibility());
    }

    @Test
    public void logoutAnsweredAfterTheScreenIsLeftStillEndsAsTheGuest() {
        MainActivity main = AppTestSupport.startApp();
        String guestId = MyApplication.getCurrentUserId();
        MineFragment mine = loggedIn(main, "code-1");
        // The same steps as confirm but without its wait, so the activity can be torn down while
        // the request is still open.
        mine.rl_loginOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // back out of the app before the server answers
        main.onBackPressed();
        // The activity's shadow holds its ActivityController in a field named "controller", read
        // here to drive pause, stop and destroy.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        controller.pause().stop().destroy();
        // The user must still end up a visitor after the activity is gone.
        AppTestSupport.idleUntil("a guest again", () -> MyApplication.getUserInfo().isVisitor());
        assertEquals(guestId, MyApplication.getCurrentUserId());
    }

    @Test
    public void removalDeletesTheAccountAndGoesBackToANewGuest() {
        MainActivity main = AppTestSupport.startApp();
        String guestId = MyApplication.getCurrentUserId();
        MineFragment mine = loggedIn(main, "code-1");
        String removed = MyApplication.getCurrentUserId();
        confirm(mine.rl_register);
        assertNotEquals(guestId, MyApplication.getCurrentUserId());
        assertNotEquals(removed, MyApplication.getCurrentUserId());
        assertEquals("点击登录", mine.tv_nickname.getText().toString());
        // Logging in again with the same code gives a new id, not the removed account's.
        loggedIn(main, "code-1");
        assertNotEquals(removed, MyApplication.getCurrentUserId());
    }
}
