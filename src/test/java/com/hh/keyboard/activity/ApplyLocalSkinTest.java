/*
 * Exercises SetLocalActivity with a picture from the phone. The first test marks
 * MyAccessibilityService enabled and overlays allowed, then starts the app, opens the page and
 * drags the keyboard frame. As a guest it then goes through the reward ad and VIP page and back,
 * and checks the ACCESSIBILITY_ACTION broadcast, the history entry and the wallpaper steps. touch
 * sends single-pointer events at x 20, and skinBroadcast finds the broadcast among those the app
 * has sent. The second test turns off Robolectric's acceptance of invalid image data, so a missing
 * file decodes to nothing, and checks that the image thread throws nothing uncaught.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.MediaDetailsInfo;
import com.hh.keyboard.service.MyAccessibilityService;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

/** Apply on the DIY page: a phone picture, with the keyboard frame dragged, becomes the skin. */
@RunWith(RobolectricTestRunner.class)
public class ApplyLocalSkinTest extends AppTestSupport {
    /**
     * Each event is stamped with the current uptime and recycled after dispatch. Only y varies, so
     * DOWN at 100 followed by MOVE to 140 is a 40 px downward drag.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the first ACCESSIBILITY_ACTION broadcast, or null if none has been sent yet; that
     * null is what lets idleUntil poll for it.
     */
    private static Intent skinBroadcast(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("ACCESSIBILITY_ACTION".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void applyingAPictureBroadcastsItsPathTypeAndDraggedOffsetAfterTheAdAndVipPage() {
        // the service is switched on and drawing over other apps allowed
        Application app = RuntimeEnvironment.getApplication();
        // The flattened component name is the form in which the enabled-services setting lists
        // MyAccessibilityService as switched on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, MyAccessibilityService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppTestSupport.startApp();

        // a picture of the phone, as the DIY grid hands it over
        MediaDetailsInfo picture = new MediaDetailsInfo("/sdcard/DCIM/dog.jpg");
        // Media type 1 is carried through unchanged and comes back as the broadcast's mediaType
        // extra.
        picture.setMediaType(1);
        // goSetLocalActivity only records a start. The controller builds the page from that intent
        // so the test can later pause and resume it.
        SetLocalActivity.goSetLocalActivity(main, picture);
        ActivityController<SetLocalActivity> controller =
                Robolectric.buildActivity(SetLocalActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SetLocalActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // the keyboard frame dragged 40 px down
        touch(page.img_keyboard, MotionEvent.ACTION_DOWN, 100);
        touch(page.img_keyboard, MotionEvent.ACTION_MOVE, 140);
        touch(page.img_keyboard, MotionEvent.ACTION_UP, 140);
        // The frame's top follows the drag: 140 - 100 = 40. The broadcast reports the same drag as
        // distance -40.
        assertEquals(40, page.img_keyboard.getTop());

        // a guest is no member: reward ad, then the VIP page; the skin is applied on the way back
        page.findViewById(R.id.tv_commit).performClick();
        // After the commit tap, the page starts the VIP page but sends no skin broadcast yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent vip = shadowOf(page).getNextStartedActivity();
        assertEquals(BecomeVipNewActivity.class.getName(), vip.getComponent().getClassName());
        assertNull(skinBroadcast(app));
        // Cycling the page through stop and resume stands for coming back from the VIP page. The
        // broadcast only comes after this, so it is polled for.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.idleUntil("the skin broadcast", () -> skinBroadcast(app) != null);

        Intent skin = skinBroadcast(app);
        assertEquals("/sdcard/DCIM/dog.jpg", skin.getStringExtra("path"));
        assertEquals(1, skin.getIntExtra("mediaType", -1));
        // no preview offset here (no surface to draw on): the drag alone
        assertEquals(-40, skin.getIntExtra("distance", 0));
        // The applied picture is appended to the saved history, so the last entry is read; it
        // carries resource type 0 and the picture's path.
        List<HistoryInfo> history = SharePreferenceUtils.getHistories(page);
        HistoryInfo last = history.get(history.size() - 1);
        assertEquals(0, last.getResourceType());
        assertEquals("/sdcard/DCIM/dog.jpg", last.getMediaDetailsInfo().getImgUrl());

        // 1.5 s later the wallpaper tip; storage granted there opens the test page and the chooser
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The permission result is delivered by hand with request code 10. When it is granted, the
        // page starts the live wallpaper chooser and then TestKeyboardActivity, read back in that
        // order, and finishes.
        page.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(TestKeyboardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadLeavesThePreviewBlank() throws Exception {
        // as on a phone, a file that is gone decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaDetailsInfo picture = new MediaDetailsInfo("/sdcard/DCIM/deleted.jpg");
        picture.setMediaType(1);
        Application app = RuntimeEnvironment.getApplication();
        SetLocalActivity page = Robolectric.buildActivity(SetLocalActivity.class,
                new Intent(app, SetLocalActivity.class).putExtra("data", picture)).setup().get();
        // The default handler is swapped so that an exception on imageThread lands in crash
        // instead of going unseen. The finally block restores the old handler for later tests.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // A surface becoming available starts decoding on imageThread, and join waits for it
            // to end before crash is checked.
            page.onSurfaceTextureAvailable(new SurfaceTexture(0), 990, 671);
            page.imageThread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }
}
