/*
 * Runs the interstitial path of ADPlayerUtils on one plain activity. A first showInnerFullAd puts
 * a full-screen ad over the page, reports it, and after two seconds of play removes it and calls
 * success. A second call for the same page does nothing. With the insert-screen switch off in the
 * saved config, a fresh player reports error without showing anything, and one outcomes list
 * collects both listeners' callbacks in order.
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

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.ADConfigInfo;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The interstitial a screen shows when it opens (ADPlayerUtils.showInnerFullAd). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void shownOncePerPageForItsSlotAndErrorWhenConfigForbidsIt() {
        AdTestHelper.sdkReady();
        // innerADMap is a static field on MyApplication, so it is nulled here and again before the
        // forbidden case. Otherwise the page's earlier ad, not the config, could explain the
        // missing ad there.
        MyApplication.innerADMap = null;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ADConfigInfo adConfig = new ADConfigInfo();
        // The saved insert id matches the slot passed to showInnerFullAd, and it is the adId the
        // report names.
        adConfig.setInsertId("102140673");
        SharePreferenceUtils.saveAdConfigInfo(page, adConfig);
        List<String> outcomes = new ArrayList<>();

        ADPlayerUtils first = new ADPlayerUtils(page);
        first.setListener(recorder(outcomes));
        first.showInnerFullAd("102140673");
        idle();
        assertNotNull("interstitial on screen", fullScreenAd(page));
        assertEquals("showAd adId=102140673 platform=CSJ type=INTERSTITIAL money=0.0", lastReport());
        playOut();
        assertNull(fullScreenAd(page));
        assertEquals("[success]", outcomes.toString());

        // the page has had its ad: no load and no callback
        first.showInnerFullAd("102140673");
        idle();
        assertNull(fullScreenAd(page));
        assertEquals("[success]", outcomes.toString());

        MyAppServerConfigInfo noInsert = new MyAppServerConfigInfo();
        noInsert.setInsertScreenAd("1");
        SharePreferenceUtils.saveSystemConfigInfo(page, noInsert);
        MyApplication.innerADMap = null;
        ADPlayerUtils forbidden = new ADPlayerUtils(page);
        forbidden.setListener(recorder(outcomes));
        forbidden.showInnerFullAd("102140673");
        idle();
        assertNull(fullScreenAd(page));
        // Both listeners write into the same list, so error lands after the first player's
        // success.
        assertEquals("[success, error]", outcomes.toString());
    }
}
