/*
 * Walks the apply flow of SetKeyboardActivity under Robolectric. The page needs the accessibility
 * service connected and overlay drawing allowed, then sends the chosen skin to
 * MyAccessibilityService, which lays a KeyboardWindow over the input method window. Helpers play
 * the system side: connectService switches the service on and connects it, windowsChanged feeds it
 * input method windows and a window-change event, and openFirstSkin reaches the skin page by
 * tapping the first home row. A third test makes MediaPlayer strict and slow to check that a
 * player still loading is released when its surface goes away.
 */
package com.hh.keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.BecomeVipNewActivity;
import com.hh.keyboard.activity.RequestPermissionActivity;
import com.hh.keyboard.activity.SetKeyboardActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.floatwindow.KeyboardWindow;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** Apply on the skin page: the permission gate, the skin reaching the service, the overlay. */
@RunWith(RobolectricTestRunner.class)
public class ApplySkinTest extends AppTestSupport {
    /**
     * An input method window at the bottom of a 1080×2340 screen. Its height, 2340 − 1500 = 840,
     * is the height the overlay must take.
     */
    private static final Rect KEYBOARD = new Rect(0, 1500, 1080, 2340);

    /** The user switched the service on in the phone's settings; the system connects it. */
    static MyAccessibilityService connectService() {
        Application app = RuntimeEnvironment.getApplication();
        // Listing the service's full component name in the secure setting makes it count as
        // switched on. setupService and onServiceConnected then play the system binding it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, MyAccessibilityService.class).flattenToString());
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        service.onServiceConnected();
        return service;
    }

    static void windowsChanged(MyAccessibilityService service, Rect... inputMethod) {
        List<AccessibilityWindowInfo> windows = new ArrayList<>();
        // Each rect becomes one TYPE_INPUT_METHOD window, and passing no rects means no keyboard
        // is up.
        for (Rect bounds : inputMethod) {
            AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
            shadowOf(window).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD);
            shadowOf(window).setBoundsInScreen(bounds);
            windows.add(window);
        }
        // The windows are set on the shadow before the event is sent, so the service reads the new
        // list while it handles TYPE_WINDOWS_CHANGED. The idle then runs whatever it posted.
        shadowOf(service).setWindows(windows);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and opens the first skin of the home list. */
    private static ActivityController<SetKeyboardActivity> openFirstSkin(SkinInfo[] opened) {
        MainActivity main = AppTestSupport.startApp();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil("the home list", () -> list.getChildCount() > 0);
        // The first skin is kept in the caller's one-slot array so its movie URL can be compared
        // later. The check below requires that skin to have no type title.
        opened[0] = (SkinInfo) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        assertTrue(TextUtils.isEmpty(opened[0].getTypeTitle()));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SetKeyboardActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started intent, so it is replayed into a new controller to
        // bring up the skin page.
        return Robolectric.buildActivity(SetKeyboardActivity.class, open).setup();
    }

    private static void clickApply(SetKeyboardActivity page) {
        page.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyReachesTheServiceWhichShowsTheSkinOverTheKeyboard() {
        MyAccessibilityService service = connectService();
        ShadowSettings.setCanDrawOverlays(true);
        SkinInfo[] skin = new SkinInfo[1];
        ActivityController<SetKeyboardActivity> controller = openFirstSkin(skin);
        SetKeyboardActivity page = controller.get();
        // the page's window coming up is a window change: the service announces itself
        windowsChanged(service);
        // accessPermission is set once the page sees the service announce itself during the window
        // change.
        assertTrue(page.accessPermission);

        // a guest is no member: reward ad, then the VIP page; the skin is applied on the way back
        clickApply(page);
        Intent vip = shadowOf(page).getNextStartedActivity();
        assertEquals(BecomeVipNewActivity.class.getName(), vip.getComponent().getClassName());
        // Nothing is applied while the VIP page is in front.
        assertNull(service.path);
        // Plays the page being left for the VIP page and coming back. The skin reaches the service
        // on that return.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.idleUntil("the skin to reach the service", () -> service.path != null);
        assertEquals(skin[0].getMovUrl(), service.path);
        assertEquals(0, service.mediaType);
        List<HistoryInfo> history = SharePreferenceUtils.getHistories(page);
        // The applied skin is the newest history entry.
        assertEquals(skin[0].getMovUrl(), history.get(history.size() - 1).getSkinInfo().getMovUrl());

        // keyboard up: the skin window over it at its height; keyboard down: hidden
        windowsChanged(service, KEYBOARD);
        KeyboardWindow window = service.keyboardWindow;
        assertNotNull(window);
        assertEquals(skin[0].getMovUrl(), window.path);
        // 840, taken from KEYBOARD's height.
        assertEquals(KEYBOARD.height(), window.height);
        assertTrue(window.view.isAttachedToWindow());
        windowsChanged(service);
        assertEquals(View.GONE, window.view.getVisibility());
        windowsChanged(service, KEYBOARD);
        // Hiding and showing again at the same height reuses the existing window.
        assertSame(window, service.keyboardWindow);
        assertEquals(View.VISIBLE, window.view.getVisibility());
        // another keyboard height: a new window at that height, the old one gone
        windowsChanged(service, new Rect(0, 1700, 1080, 2340));
        assertFalse(window.view.isAttachedToWindow());
        // The new height is 2340 − 1700 = 640. The service builds a new window for it and detaches
        // the old view.
        assertEquals(640, service.keyboardWindow.height);

        // no live wallpaper yet: 1.5 s later the storage question for the wallpaper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("设置壁纸需要同意访问文件存储权限", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_sure).performClick();
        assertFalse(tip.isShowing());
        // Confirming the prompt asks the page for READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void applyWithoutBothPermissionsOpensThePermissionScreen() {
        SkinInfo[] skin = new SkinInfo[1];
        // The service is not connected and overlays are not allowed yet, so apply must go to the
        // permission screen.
        SetKeyboardActivity page = openFirstSkin(skin).get();
        clickApply(page);
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the service is on and announced, but drawing over other apps is still refused
        MyAccessibilityService service = connectService();
        // Idling delivers the service's announcement to the page that is already open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.accessPermission);
        clickApply(page);
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Overlay permission is still refused, so no skin reached the service.
        assertNull(service.path);
    }

    @Test
    public void leavingWhileTheSkinVideoStillLoadsReleasesItsPlayer() throws Exception {
        // as on a phone, a player call in the wrong state is an error; a video takes a second to load
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Each new player is set to fail on any call made in the wrong state, and its shadow is
        // kept in creation order: index 0 is the page preview, index 1 the keyboard overlay.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        Semaphore loading = new Semaphore(0);
        // Releases the semaphore to mark that a load has begun, then sleeps a second so the
        // surface can be destroyed while the load is still going.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            loading.release();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new ShadowMediaPlayer.MediaInfo();
        });
        SkinInfo[] skin = new SkinInfo[1];
        SetKeyboardActivity page = openFirstSkin(skin).get();
        SurfaceTexture texture = new SurfaceTexture(0);
        // the skin page's preview, left while it loads
        page.onSurfaceTextureAvailable(texture, 1080, 600);
        // Waits up to 5 s for the preview's load to begin before it tears down the surface.
        assertTrue(loading.tryAcquire(5, TimeUnit.SECONDS));
        page.onSurfaceTextureDestroyed(texture);
        // Destroying the surface in the middle of loading must still bring that player to END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // the skin over the keyboard, which goes down while the video loads
        MyAccessibilityService service = connectService();
        ShadowSettings.setCanDrawOverlays(true);
        // Hands the skin to the service by broadcast, without going through the apply flow.
        page.sendBroadcast(new Intent("ACCESSIBILITY_ACTION").putExtra("path", skin[0].getMovUrl()));
        windowsChanged(service, KEYBOARD);
        // The overlay's texture comes up at the keyboard's size, which starts the second player's
        // load.
        service.keyboardWindow.onSurfaceTextureAvailable(texture, KEYBOARD.width(), KEYBOARD.height());
        assertTrue(loading.tryAcquire(5, TimeUnit.SECONDS));
        service.keyboardWindow.onSurfaceTextureDestroyed(texture);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }
}
