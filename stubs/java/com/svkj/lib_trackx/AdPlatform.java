// Stand-in for the ad config and tracking service (com.svkj.lib_trackx, not served by any
// registry): only the members this app calls.
package com.svkj.lib_trackx;

/** The ad network that served a reported ad. */
public enum AdPlatform {
    YLH, BQT, KUAISHOU, CSJ, SIGMOB, ADMOB, GROMORE
}
