/*
 * Exercises the DIY tab of MainActivity against FakeMediaStore, which is installed before each
 * test. With storage read permission granted at start, the tab's two pages list the two videos and
 * the three pictures, and tapping a picture starts SetLocalActivity with that picture's path.
 * Without the permission, both grids stay empty and the activity asks for it; once the grant is
 * passed to onRequestPermissionsResult, the pictures page fills. openDiyTab is the shared step
 * that switches tabs and waits for both child pages.
 */
package com.hh.keyboard.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.SetLocalActivity;
import com.hh.keyboard.bean.MediaDetailsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The DIY tab: the phone's videos and pictures, and a tap opening the DIY page. */
@RunWith(RobolectricTestRunner.class)
public class DiyTabTest extends AppTestSupport {
    @Before
    public void setUp() throws Exception {
        FakeMediaStore.install();
    }

    /** Starts the app and switches to the DIY tab; returns its two pages. */
    private static DiyChildFragment[] openDiyTab(MainActivity main) {
        // The DIY fragment is found by its tag "tab2". Its two children are only usable once the
        // child fragment manager holds both, so idleUntil waits for that.
        main.findViewById(R.id.tv_tabDiy).performClick();
        DiyFragment diy = (DiyFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        AppTestSupport.idleUntil("the DIY pages", () -> diy.getChildFragmentManager().getFragments().size() == 2);
        return new DiyChildFragment[]{(DiyChildFragment) diy.adapter.getItem(0), (DiyChildFragment) diy.adapter.getItem(1)};
    }

    @Test
    public void diyTabListsVideosAndPicturesAndAPictureOpensTheDiyPage() {
        // Granted before startApp, so the tab finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = AppTestSupport.startApp();
        DiyChildFragment[] pages = openDiyTab(main);
        DiyFragment diy = (DiyFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");

        // page 1: the videos
        AppTestSupport.idleUntil("the videos shown", () -> pages[0].recyclerView.getChildCount() == 2);
        // The first video row is sea.mp4, the first row of FakeMediaStore.VIDEOS, with media type
        // 0 for a video.
        assertEquals("/sdcard/DCIM/sea.mp4", pages[0].adapter.getData().get(0).getImgUrl());
        assertEquals(0, pages[0].adapter.getData().get(0).getMediaType());

        // page 2: the pictures, three to a row
        main.findViewById(R.id.rl_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, diy.viewPager.getCurrentItem());
        AppTestSupport.idleUntil("the pictures shown", () -> pages[1].recyclerView.getChildCount() == 3);
        // Three pictures fill exactly one row of the three-column grid.
        assertEquals(3, ((GridLayoutManager) pages[1].recyclerView.getLayoutManager()).getSpanCount());

        // a picture opens the DIY page with it
        pages[1].recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeking leaves the intent queued instead of taking it, ahead of startNext below.
        Intent open = shadowOf(main).peekNextStartedActivity();
        assertEquals(SetLocalActivity.class.getName(), open.getComponent().getClassName());
        // The tapped child is the second picture row, dog.jpg, so the extra carries that path and
        // media type 1.
        MediaDetailsInfo picked = (MediaDetailsInfo) open.getSerializableExtra("data");
        assertEquals("/sdcard/DCIM/dog.jpg", picked.getImgUrl());
        assertEquals(1, picked.getMediaType());
        SetLocalActivity page = AppTestSupport.startNext(main);
        assertEquals("/sdcard/DCIM/dog.jpg", page.path);
        assertEquals("Diy制作", page.tv_title.getText().toString());
    }

    @Test
    public void withoutStorageAccessTheGridStaysEmptyAndAsks() {
        MainActivity main = AppTestSupport.startApp();
        DiyChildFragment[] pages = openDiyTab(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pages[0].recyclerView.getChildCount());
        assertEquals(0, pages[1].recyclerView.getChildCount());
        // The activity's last permission request names read external storage first.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // granted: the page the answer reaches (here the pictures) reads the media store
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is fed straight to the activity with the request's own code and permission
        // list.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.idleUntil("the pictures shown", () -> pages[1].recyclerView.getChildCount() == 3);
    }
}
