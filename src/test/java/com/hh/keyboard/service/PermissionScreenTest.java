/*
 * Checks that RequestPermissionActivity shows one status label each for the accessibility service,
 * overlay drawing and the live wallpaper, and that its rows send the user to the system settings
 * pages. The service connecting updates the accessibility label while the screen stays resumed.
 * The other two labels change only after a pause and resume, once the grants have been made.
 */
package com.hh.keyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.activity.RequestPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** The permission screen: its labels follow what the phone grants, its rows open the settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    private static String label(RequestPermissionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void labelsFollowTheGrantedStateAndRowsOpenTheSettings() throws Exception {
        ActivityController<RequestPermissionActivity> controller = Robolectric.buildActivity(RequestPermissionActivity.class).setup();
        RequestPermissionActivity screen = controller.get();
        // The tip must not show the literal "app_name", so the text that names the app was filled
        // in.
        assertFalse(label(screen, R.id.tv_permissionTip).contains("app_name"));
        // In a fresh Robolectric environment nothing is granted, so all three labels start with
        // the not-granted text.
        assertEquals("未开启", label(screen, R.id.tv_accessibility));
        assertEquals("未开启", label(screen, R.id.tv_float));
        assertEquals("未开启", label(screen, R.id.tv_wallpaper));

        // the service connecting announces itself: the label turns at once
        Robolectric.setupService(MyAccessibilityService.class).onServiceConnected();
        // Idling delivers the announcement to the screen that is already on top.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已开启", label(screen, R.id.tv_accessibility));

        // back from the phone's settings with all three granted
        controller.pause();
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(screen, MyAccessibilityService.class).flattenToShortString());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting SET_WALLPAPER_COMPONENT lets the test itself set the app's live wallpaper
        // through WallpaperManager.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(screen).setWallpaperComponent(new ComponentName(screen, LiveWallpaperService.class));
        controller.resume();
        assertEquals("已开启", label(screen, R.id.tv_accessibility));
        assertEquals("已开启", label(screen, R.id.tv_float));
        assertEquals("已开启", label(screen, R.id.tv_wallpaper));

        // the rows open the phone's own settings pages
        screen.findViewById(R.id.rl_accessibility).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.rl_float).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult overlay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), overlay.intent.getDataString());
        // The overlay page is opened for a result with request code 1003. Its data URI names this
        // package.
        assertEquals(1003, overlay.requestCode);
    }
}
