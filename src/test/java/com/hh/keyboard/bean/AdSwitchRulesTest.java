/*
 * Builds MyAppServerConfigInfo objects with different switches set to "1" and reads back which ad
 * kinds its canShow checks allow. None are allowed when the master value is "1", all when every
 * field is blank, and all but one kind when only that kind's switch is on.
 */
package com.hh.keyboard.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyAppServerConfigInfo.canShow*: the master switch and each ad kind's own switch. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchRulesTest {

    /** Allowed kinds, in the order feed, inner (interstitial), screen, video. */
    private static String allowed(MyAppServerConfigInfo c) {
        // Each allowed kind adds its name and a space, but video adds none, so the string ends in
        // a space exactly when video is refused.
        return (c.canShowFeedAd() ? "feed " : "") + (c.canShowInnerAD() ? "inner " : "")
                + (c.canShowScreenAD() ? "screen " : "") + (c.canShowVideoAD() ? "video" : "");
    }

    @Test
    public void masterValueBlocksAllAndEachSwitchBlocksOnlyItsKind() {
        MyAppServerConfigInfo c = new MyAppServerConfigInfo();
        assertEquals("blank counts as on", "feed inner screen video", allowed(c));
        c.setValue("1");
        assertEquals("", allowed(c));

        c = new MyAppServerConfigInfo();
        // An explicit "0" master value behaves like the blank one.
        c.setValue("0");
        c.setInfoStreamAd("1");
        assertEquals("inner screen video", allowed(c));
        c = new MyAppServerConfigInfo();
        c.setInsertScreenAd("1");
        assertEquals("feed screen video", allowed(c));
        c = new MyAppServerConfigInfo();
        c.setVideoAd("1");
        assertEquals("feed inner screen ", allowed(c));
        // the splash check reads only the master value
        c = new MyAppServerConfigInfo();
        c.setOpenScreenAd("1");
        assertEquals("feed inner screen video", allowed(c));
    }
}
