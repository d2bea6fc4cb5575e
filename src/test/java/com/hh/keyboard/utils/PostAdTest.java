/*
 * Feeds Utils.postAd eCPM info built from a network name, a custom network code and a price, then
 * reads the last line logged under the TrackManager tag. The table shows a non-empty custom code
 * choosing the platform over the name, numbered ad kinds mapping to type names, and an empty price
 * reported as 0.0.
 */
package com.hh.keyboard.utils;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Ad reporting: Utils.postAd hands shows and clicks to tracking. */
@RunWith(RobolectricTestRunner.class)
public class PostAdTest {

    /**
     * The log is reset first, so a call that reports nothing yields "" rather than a line from an
     * earlier call.
     */
    private static String report(String sdkName, String customSdkName, String ecpm, int adType, int actionType) {
        ShadowLog.reset();
        Utils.postAd(null, new MediationAdEcpmInfo(sdkName, customSdkName, "slot", ecpm), adType, actionType);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TrackManager");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void sdkNamesMapToPlatformsAndKindsToAdTypes() {
        // {sdk name, custom sdk code, platform}: the custom code wins over the name
        String[][] platforms = {
                {"pangle", "942", "YLH"}, {"gdt", "", "YLH"},
                {null, "944", "BQT"}, {"baidu", "", "BQT"},
                {"", "943", "KUAISHOU"}, {"ks", "", "KUAISHOU"},
                {"pangle", "", "CSJ"}, {"sigmob", "", "SIGMOB"}, {"admob", "", "ADMOB"},
                {"mintegral", "", "GROMORE"}};
        for (String[] p : platforms) {
            assertEquals(p[0] + "/" + p[1], "showAd adId=slot platform=" + p[2] + " type=SPLASH money=12.5",
                    report(p[0], p[1], "12.5", 0, 0));
        }

        // Kind 1 reports NATIVE, and an empty price string is reported as money=0.0.
        assertEquals("clickAd adId=slot platform=CSJ type=NATIVE money=0.0", report("pangle", "", "", 1, 1));
        assertEquals("showAd adId=slot platform=CSJ type=REWARD money=0.0", report("pangle", "", "0", 3, 0));
        assertEquals("clickAd adId=slot platform=CSJ type=INTERSTITIAL money=3.0", report("pangle", "", "3", 4, 1));
        // Both kind 2 and kind 4 report INTERSTITIAL.
        assertEquals("showAd adId=slot platform=CSJ type=INTERSTITIAL money=3.0", report("pangle", "", "3", 2, 0));
        // only shows (0) and clicks (1) are reported, and only with eCPM info
        assertEquals("", report("pangle", "", "3", 0, 2));
        ShadowLog.reset();
        // Null eCPM info must log nothing at all.
        Utils.postAd(null, null, 0, 0);
        assertEquals(0, ShadowLog.getLogsForTag("TrackManager").size());
    }
}
