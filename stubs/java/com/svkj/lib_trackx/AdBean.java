// Stand-in for the ad config and tracking service (com.svkj.lib_trackx, not served by any
// registry): only the members this app calls.
package com.svkj.lib_trackx;

/** The ad app id and slot ids the service hands out. */
public class AdBean {
    public String appId;
    public String splashId;
    public String interstitialId;
    public String nativeId;
    public String rewardId;
}
