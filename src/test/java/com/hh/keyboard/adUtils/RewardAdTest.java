/*
 * Drives the reward-video path of ADPlayerUtils on a plain activity. With an encourage id saved,
 * showRewardVideoOnly puts a full-screen ad up and reports it under that id. The listener hears
 * success only after the ad has played out and closed. When the saved config turns video ads off,
 * or a member is signed in, showAD shows nothing and still calls success.
 */
package com.hh.keyboard.adUtils;

import static com.hh.keyboard.adUtils.AdTestHelper.fullScreenAd;
import static com.hh.keyboard.adUtils.AdTestHelper.idle;
import static com.hh.keyboard.adUtils.AdTestHelper.lastReport;
import static com.hh.keyboard.adUtils.AdTestHelper.playOut;
import static com.hh.keyboard.adUtils.AdTestHelper.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.hh.keyboard.bean.ADConfigInfo;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reward ad a non-member watches before a skin is applied (ADPlayerUtils). */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty outcomes
     * list.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test gets a started SDK and a freshly set-up activity before it saves its own
        // config.
        AdTestHelper.sdkReady();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rewardArrivesWhileShownAndCallerHearsSuccessWhenAdCloses() {
        ADConfigInfo adConfig = new ADConfigInfo();
        adConfig.setEncourageId("reward_slot");
        SharePreferenceUtils.saveAdConfigInfo(activity, adConfig);

        ADPlayerUtils adPlayer = new ADPlayerUtils(activity);
        adPlayer.showRewardVideoOnly(recorder(outcomes));
        idle();
        assertNotNull("reward ad on screen", fullScreenAd(activity));
        assertEquals("showAd adId=reward_slot platform=CSJ type=REWARD money=0.0", lastReport());
        // Nothing is called back while the ad is still up.
        assertEquals("[]", outcomes.toString());

        playOut();
        assertNull(fullScreenAd(activity));
        assertEquals("[success]", outcomes.toString());
    }

    @Test
    public void noAdButSuccessWhenConfigForbidsVideoOrUserIsMember() {
        MyAppServerConfigInfo noVideo = new MyAppServerConfigInfo();
        // VideoAd "1" switches video ads off; showAD then reports success without putting an ad on
        // screen.
        noVideo.setVideoAd("1");
        SharePreferenceUtils.saveSystemConfigInfo(activity, noVideo);
        new ADPlayerUtils(activity).showAD(recorder(outcomes));
        idle();
        assertNull(fullScreenAd(activity));
        assertEquals("[success]", outcomes.toString());

        SharePreferenceUtils.saveSystemConfigInfo(activity, new MyAppServerConfigInfo());
        // The config is blank again, so the member alone explains the second success.
        AdTestHelper.signInMember();
        new ADPlayerUtils(activity).showAD(recorder(outcomes));
        idle();
        assertNull(fullScreenAd(activity));
        assertEquals("[success, success]", outcomes.toString());
    }
}
