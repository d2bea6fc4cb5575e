// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    /** The context is the one whose views show the loaded ads. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
