// Stand-in for the ad config and tracking service (com.svkj.lib_trackx, not served by any
// registry): only the members this app calls.
package com.svkj.lib_trackx;

/** The store channel the app reports from. */
public enum AdChannel {
    HUAWEI
}
