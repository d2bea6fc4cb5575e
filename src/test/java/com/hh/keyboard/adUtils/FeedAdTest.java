/*
 * Checks that a feed ad goes into the slot view and is reported to tracking, and that destroy
 * empties the slot again. It also checks that no ad is placed when the saved server config
 * switches feed ads off or when a member is signed in.
 */
package com.hh.keyboard.adUtils;

import static com.hh.keyboard.adUtils.AdTestHelper.idle;
import static com.hh.keyboard.adUtils.AdTestHelper.lastReport;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed ad slots (FeedAdUtils). */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    @Test
    public void feedAdFillsSlotAndIsReportedOnlyWhenConfigAllowsAndUserIsNoMember() {
        // Starts the ad SDK first so the loads below find it ready.
        AdTestHelper.sdkReady();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);

        FeedAdUtils feed = new FeedAdUtils(activity);
        feed.showAD(slot, "feed_slot");
        idle();
        assertEquals(1, slot.getChildCount());
        assertEquals("showAd adId=feed_slot platform=CSJ type=NATIVE money=0.0", lastReport());
        feed.destroy();
        assertEquals(0, slot.getChildCount());

        MyAppServerConfigInfo noFeed = new MyAppServerConfigInfo();
        // InfoStreamAd set to "1" turns feed ads off, so the slot stays empty after idling.
        noFeed.setInfoStreamAd("1");
        SharePreferenceUtils.saveSystemConfigInfo(activity, noFeed);
        new FeedAdUtils(activity).showAD(slot, "feed_slot");
        idle();
        assertEquals(0, slot.getChildCount());

        // A blank config turns feed ads back on, so only the membership keeps the slot empty in
        // this last case.
        SharePreferenceUtils.saveSystemConfigInfo(activity, new MyAppServerConfigInfo());
        AdTestHelper.signInMember();
        new FeedAdUtils(activity).showAD(slot, "feed_slot");
        idle();
        assertEquals(0, slot.getChildCount());
    }
}
